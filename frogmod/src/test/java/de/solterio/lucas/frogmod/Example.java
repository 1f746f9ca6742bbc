/*
 * Runs one scripted session and prints what happened. It starts the Discord app and the client,
 * then clicks QuickJoin to reach a server whose brand and sidebar are preset. Next it sends chat
 * lines and a player-count payload, types a tab command and a reply, and prints each chat tab's
 * messages and the commands the server received. Last, it waits up to 12 seconds for a Discord
 * activity that mentions the map, disconnects, and prints which screen remains.
 */
package de.solterio.lucas.frogmod;

import de.solterio.lucas.frogmod.chat.TabManager;
import de.solterio.lucas.frogmod.packet.CustomFrogModPayload;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;

import standin.Chat;
import standin.GameHost;
import standin.StandInServer;
import standin.Ui;
import standin.discord.DiscordAppStandIn;

/**
 * The README example: plays the host's part for one session on the stand-ins (the Discord app, the
 * client with both mods, the network's server) and prints what the mods did.
 */
public final class Example {
    public static void main(String[] args) throws Exception {
        Files.createDirectories(DiscordAppStandIn.defaultDir());
        DiscordAppStandIn discord = new DiscordAppStandIn(DiscordAppStandIn.defaultDir()).start();
        class_310 client = GameHost.start();

        StandInServer server = StandInServer.get("quickjoin.example");
        server.brand = "Froxy 7/hide_and_seek";
        server.sidebarTitle = "Froglight - Hide & Seek";
        server.sidebarLines = List.of("Map: Castle", "Players: 3/8");
        System.out.println("[example] clicking QuickJoin on the title screen");
        Ui.click(client, "QuickJoin");
        // The click does not wait for the handshake, so a fixed pause lets the packets arrive
        // before they are printed.
        Thread.sleep(1500);
        System.out.println("[example] packets the server got: " + Support.sent(server));

        server.sendChat(class_2561.method_43470("Welcome to the network!"));
        server.sendChat(class_2561.method_43470("[Party] Steve: ready?"));
        server.sendChat(class_2561.method_43470("[Team] Alex: go left"));
        // Fields are separated by semicolons; as PresenceTest shows, this sets 42 online players
        // and a capacity of 500.
        server.sendPayload(new CustomFrogModPayload("onlinePlayers;42;500"));
        Chat.type(client, "/tab open Party");
        Chat.type(client, "yes!");
        TabManager.tabs.forEach(tab -> System.out.println("[example] tab " + tab.name + ": "
                + tab.getMessages().stream().map(line -> line.comp_893().getString()).toList()));
        System.out.println("[example] commands the server got: " + server.receivedCommands);

        // Matches the first SET_ACTIVITY whose text contains the sidebar's map; if none comes
        // within 12 seconds the result is null and "nothing" is printed.
        var activity = discord.awaitCommand("SET_ACTIVITY", 12000, command -> command.toString().contains("Castle"));
        System.out.println("[example] Discord shows: " + (activity == null ? "nothing" : activity.getAsJsonObject("args").get("activity")));
        server.disconnect("Session over");
        System.out.println("[example] after the disconnect the screen is " + client.field_1755.getClass().getSimpleName());
        System.exit(0);
    }
}
