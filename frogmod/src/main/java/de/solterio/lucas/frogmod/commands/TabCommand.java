/*
 * Registers the client-side /tab command with three branches: open and delete take a tab name
 * parsed by ChatTabArgument, and closePrivate takes no argument and calls
 * TabManager.closeAllPrivateTabs.
 */
package de.solterio.lucas.frogmod.commands;

import com.mojang.brigadier.CommandDispatcher;

import de.solterio.lucas.frogmod.chat.ChatTab;
import de.solterio.lucas.frogmod.chat.TabManager;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

public final class TabCommand {

	/**
	 * Holds static registration only and is never instantiated.
	 */
	private TabCommand() {
	}

	public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
		var root = ClientCommandManager.literal("tab");

		root.then(ClientCommandManager.literal("open")
						.then(ClientCommandManager.argument("name", new ChatTabArgument()).executes(context -> {
							var tab = context.getArgument("name", ChatTab.class);
							// Unknown, disabled or hidden names never reach this point because
							// ChatTabArgument rejects them; the tab is opened only when its
							// field_22763 flag is true, and the command reports success either
							// way.
							if (tab.field_22763) TabManager.openTab(tab);
							return 1;
						}))
		).then(ClientCommandManager.literal("closePrivate")
						.executes(context -> {
							TabManager.closeAllPrivateTabs();
							return 1;
						})
		).then(ClientCommandManager.literal("delete")
						.then(ClientCommandManager.argument("name", new ChatTabArgument()).executes(context -> {
							var tab = context.getArgument("name", ChatTab.class);
							TabManager.deleteTab(tab, false);
							return 1;
						}))
		);

		dispatcher.register(root);
	}

}
