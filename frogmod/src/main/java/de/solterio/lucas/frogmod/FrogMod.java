package de.solterio.lucas.frogmod;

import com.mojang.brigadier.CommandDispatcher;

import de.solterio.lucas.frogmod.commands.TabCommand;
import de.solterio.lucas.frogmod.config.ModConfig;
import de.solterio.lucas.frogmod.packet.PacketHandler;
import de.solterio.lucas.frogmod.requestscreen.RequestScreen;
import de.solterio.lucas.frogmod.util.Updater;

import dev.cbyrne.kdiscordipc.core.event.data.ActivityInviteEventData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2817;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_370;
import net.minecraft.class_412;
import net.minecraft.class_639;
import net.minecraft.class_642;
import net.minecraft.class_7157;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Two entrypoints: the config is built at pre-launch so it exists before client init and before
 * any static helper here reads it.
 */
public class FrogMod implements PreLaunchEntrypoint, ClientModInitializer {
	public static final String MOD_ID = "frogmod";
	public static final String CLIENT_ID = "YOUR_DISCORD_CLIENT_ID";
	public static final String SERVER_DOMAIN = "quickjoin.example";
	public static final String MODRINTH_ID = "YOUR_MODRINTH_PROJECT_ID"; // project id on modrinth

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);


	public static class_310 client;
	public static class_2535 connection;
	public static String brand;

	public static ModConfig config;
	public static boolean ENABLED;

	public static class_304 keyBinding;

	public static RequestScreen requestScreen;
	public static List<ActivityInviteEventData> requests;

	public static DiscordIPC discordIPC;

	public static class_2817 sendPacketOnJoin;
	public static String nickedSkin;
	public static String nickedSignature;

	public static boolean joinedWithQuickButtons;


	@Override
	public void onPreLaunch() {
		LOGGER.info("Loading FrogMod config...");
		config = new ModConfig();
	}

	@Override
	public void onInitializeClient() {
		LOGGER.info("Loading FrogMod...");
		client = class_310.method_1551();

		var updater = new Updater(MOD_ID, "FrogMod", MODRINTH_ID, LOGGER);
		updater.deleteOldFiles();
		ENABLED = updater.shouldEnable();
		// When the updater refuses, nothing below is set up, so discordIPC, requests and commands
		// stay null or unregistered; processSecret checks ENABLED for this reason.
		if (!ENABLED) {
			LOGGER.warn("FrogMod is disabled due to outdated version");
			return;
		}

		PacketHandler.register();

		// on shutdown
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			LOGGER.info("Closing Discord hook");
			if (discordIPC != null) discordIPC.shutdown();
		}));

		discordIPC = new DiscordIPC();
		discordIPC.init(CLIENT_ID);

		// requests is created only on the enabled path; respondToRequest assumes it exists.
		requests = new ArrayList<>();

		ClientCommandRegistrationCallback.EVENT.register(this::registerCommands);

		// The key opens the request list; the request screen closes itself with the same key.
		keyBinding = KeyBindingHelper.registerKeyBinding(new class_304("key.frogmod.requests", 82, "category.frogmod"));
		ClientTickEvents.END_CLIENT_TICK.register(tickClient -> {
			while (keyBinding.method_1436()) {
				requestScreen = new RequestScreen(tickClient.field_1755, requests);
				tickClient.method_1507(requestScreen);
			}
		});

	}

	private void registerCommands(CommandDispatcher<FabricClientCommandSource> dispatcher, class_7157 registryAccess) {
		TabCommand.register(dispatcher);
	}

	// ----------------------- utils -----------------------

	public static void processSecret(String method, String secret) {
		if (!ENABLED) return;
		// Secrets carry a three-character prefix ahead of the 32-character join secret; a secret
		// shorter than three characters throws here.
		String joinSecret = secret.substring(3); // remove prefix again

		// server address defaults to the main server
		String address = SERVER_DOMAIN;

		try {
			// The dev prefix swaps the target address for the configured development value; a
			// failure reading it is treated as a party we cannot join.
			if (secret.startsWith("dev")) address = config.getDevelopmentToken();

		} catch (Exception e) {
			// joining a not public party or such, we can't join that
			LOGGER.warn("Can't join server: not public");
			client.method_1566().method_1999(class_370.method_29047(
					client,
					class_370.class_9037.field_47588,
					class_2561.method_43470("FrogMod"),
					class_2561.method_43471("frogmod.join.not-public")
			));
			return;
		}

		// if secret is too long or too short, we give up and do nothing
		if (joinSecret.length() != 32) return;

		// draft packet
		var packet = PacketHandler.createJoin(method, joinSecret);

		// send packet
		// if we client-side need to connect to a new server, connection will process this field itself
		// if we reconnect client-side, the connection will be null
		// so we must send the packet ourselves after joining
		if (connectToServer(address)) sendPacketOnJoin = packet;
			// if we already are connected to the correct server we can just send the packet right away
		else Objects.requireNonNull(client.method_1562()).method_52787(packet);

	}

	// connect to server; return true if we need to reconnect
	public static boolean connectToServer(String address) {
		if (config.debug()) LOGGER.info("connecting to server {}...", address);

		if (client != null) {
			class_639 targetAddress = class_639.method_2950(address);
			if (client.method_1562() != null && client.method_1562().method_48296() != null && client.method_1562().method_48296().method_10758()) {
				// A substring match on the remote address, so "host" also matches "host:25565".
				if (client.method_1562().method_48296().method_10755().toString().contains(address)) {
					if (config.debug()) LOGGER.info("client is already on server {}", address);
					return false;
				}
                if (config.debug()) LOGGER.info("disconnecting from current server first...");
				// The current connection is closed before the new connect is queued on the client
				// thread.
				client.method_1562().method_48296().method_10747(class_2561.method_43473());
			}

			// Connecting runs through client.execute so it happens on the client thread, not the
			// caller's.
			client.execute(() -> class_412.method_36877(
					client.field_1755,
					client,
					targetAddress,
					new class_642("Server", address, class_642.class_8678.field_45611),
					true,
					null
			));
			return true;
		}
		return false;
	}

	public static void notifyInvite(ActivityInviteEventData invite) {
		requests.add(invite);
		if (requestScreen != null) requestScreen.requestList.update(requests, requestScreen.requestList.method_44387());

		client.method_1566().method_1999(class_370.method_29047(
				client,
				class_370.class_9037.field_47588,
				class_2561.method_43471("frogmod.notification.invite"),
				class_2561.method_30163(invite.getUser().getUsername())
		));

		// play bell sound
		if (config.getBoolean("notification_sound") && client.field_1724 != null) {
			var pling = class_3414.method_47908(class_2960.method_60654("minecraft:block.note_block.bell"));
			client.field_1724.method_5783(pling, 1, 0.71f);
			// Timer callbacks run on their own thread and skip the sound once the player has left the
			// world; the timer ends after the last one.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					var player = client.field_1724;
					if (player != null) player.method_5783(pling, 1, 1.41F);
				}
			}, 100L);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					timer.cancel();
					var player = client.field_1724;
					if (player == null) return;
					player.method_5783(pling, 1, 0.89F);
					player.method_5783(pling, 1, 1.06F);
				}
			}, 150L);
		}
	}

	/**
	 * Declining only removes the request; nothing is sent for it.
	 */
	public static void respondToRequest(ActivityInviteEventData request, boolean accepted) {
		if (accepted) discordIPC.acceptInvite(request);
		requests.remove(request);

		// update request screen
		if (requestScreen != null) {
			// The list is rebuilt with its current scroll value so the view does not jump.
			requestScreen.requestList.update(requests, requestScreen.requestList.method_44387());
		}
	}
}
