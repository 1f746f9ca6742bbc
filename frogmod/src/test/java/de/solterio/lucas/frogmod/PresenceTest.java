/*
 * Tests presence tracking and the Discord activity. Connecting to a branded server must set the
 * server type, send the handshake payloads, and publish an activity built from the sidebar; moving
 * the player into the waiting area switches the state and adds a join secret. Party, player-count
 * and secrets payloads update Presence's static fields, while empty or malformed ones change
 * nothing, and a disconnect clears the type and shows "not connected". Further tests detect a
 * development network by brand plus footer, and check that saving the Discord settings page clears
 * or republishes the activity.
 */
package de.solterio.lucas.frogmod;

import static de.solterio.lucas.frogmod.Support.await;
import static de.solterio.lucas.frogmod.Support.sentStartingWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import de.solterio.lucas.frogmod.discord.Presence;
import de.solterio.lucas.frogmod.discord.ServerType;
import de.solterio.lucas.frogmod.packet.CustomFrogModPayload;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.GameHost;
import standin.StandInServer;
import standin.Ui;

class PresenceTest {

    /**
     * Returns args.activity when it is a JSON object, otherwise null. The settings test treats a
     * null result as the cleared activity.
     */
    private static JsonObject activity(JsonObject command) {
        var args = command.getAsJsonObject("args");
        return args.get("activity").isJsonObject() ? args.getAsJsonObject("activity") : null;
    }

    private static class_310 client;

    @BeforeAll
    static void start() throws Exception {
        client = Support.start(true);
    }

    @Test
    void joiningTheNetworkSendsPacketsAndShowsTheServer() throws Exception {
        StandInServer server = StandInServer.get("quickjoin.example");
        server.brand = "Froxy 7/hide_and_seek";
        server.sidebarTitle = "Froglight - Hide & Seek";
        // The last sidebar line is a lone section sign with nothing after it; the activity must
        // still be built.
        server.sidebarLines = List.of("Map: Castle", "Players: 3/8", "§");

        GameHost.connect(client, "quickjoin.example");
        // No wait is used, so the server type must already be set when connect returns.
        assertEquals(ServerType.PROD, Presence.onServer);
        // Once the secrets packet has arrived, the other four handshake packets must already be
        // there without any further wait.
        assertTrue(await(() -> sentStartingWith(server, "secrets;"), 5000));
        for (String packet : List.of("hello", "versions;", "info;", "functions;")) assertTrue(sentStartingWith(server, packet), packet);

        var set = Support.discord.awaitCommand("SET_ACTIVITY", 15000, c -> activity(c) != null
                && activity(c).has("details") && activity(c).get("details").getAsString().equals("Hide & Seek (Castle)"));
        assertNotNull(set, "activity with the server and map");
        assertEquals("[3,8]", activity(set).getAsJsonObject("party").get("size").toString());

        // the player placed in the waiting area: waiting, and joining is offered
        server.playerX = 1000;
        server.playerZ = 1000;
        var waiting = Support.discord.awaitCommand("SET_ACTIVITY", 15000, c -> activity(c) != null
                && activity(c).has("state") && activity(c).get("state").getAsString().equals("Waiting"));
        assertNotNull(waiting, "waiting activity");
        // While waiting, the activity offers a join secret with the "prd" prefix, the same prefix
        // DiscordTest sends to join.
        assertTrue(activity(waiting).getAsJsonObject("secrets").get("join").getAsString().startsWith("prd"));

        // server packets
        server.receivedPayloads.clear();
        // A party payload with a UUID, two counts and a flag sets Presence.party and makes the mod
        // send fresh secrets.
        server.sendPayload(new CustomFrogModPayload("party;" + UUID.randomUUID() + ";2;8;true"));
        assertTrue(await(() -> Presence.party != null, 2000));
        assertTrue(sentStartingWith(server, "secrets;"));
        server.sendPayload(new CustomFrogModPayload("onlinePlayers;3;20"));
        // "onlinePlayers;3;20" sets onlinePlayers to 3 and serverCapacity to 20; the capacity is
        // checked without a wait.
        assertEquals(20, Presence.serverCapacity);
        server.sendPayload(new CustomFrogModPayload("party;leave"));
        assertTrue(await(() -> Presence.party == null, 2000));
        server.receivedPayloads.clear();
        // Even an unknown secrets request is answered with a secrets packet.
        server.sendPayload(new CustomFrogModPayload("secrets;unknown"));
        assertTrue(sentStartingWith(server, "secrets;"));
        // empty and malformed packets change nothing
        server.sendPayload(new CustomFrogModPayload(""));
        server.sendPayload(new CustomFrogModPayload("onlinePlayers;x;y"));
        server.sendPayload(new CustomFrogModPayload("party;1;2"));
        // After a short pause, the values from before must remain: 3 online players and no party,
        // because "x;y" is not a number pair and "party;1;2" has too few fields.
        Thread.sleep(100);
        assertEquals(3, Presence.onlinePlayers);
        assertNull(Presence.party);

        // a disconnect clears the server type and the activity
        Support.discord.clearCommands();
        server.disconnect("bye");
        // isOnServer is false as soon as disconnect returns, while the matching activity update
        // may take up to 12 seconds.
        assertFalse(Presence.isOnServer());
        assertNotNull(Support.discord.awaitCommand("SET_ACTIVITY", 12000, c -> activity(c) != null
                && "not connected".equals(activity(c).get("state").getAsString())));
        // leaving a party with no server info left
        assertNull(Presence.info);
        // Presence.info is already null here; updateParty(null) must still return without
        // throwing.
        Presence.updateParty(null);
    }

    @Test
    void developmentNetworkIsFoundByBrandAndFooter() throws Exception {
        StandInServer server = StandInServer.get("dev.example");
        // Detection needs "dev" after the brand's first word plus the development footer. The
        // address is then saved as the development token, and secrets use "dev".
        server.brand = "Froxy dev/lobby";
        server.footer = "Froglight Development Network";
        GameHost.connect(client, "dev.example");
        assertTrue(await(() -> Presence.onServer == ServerType.DEV, 5000));
        assertEquals("dev.example", FrogMod.config.getDevelopmentToken());
        assertTrue(await(() -> sentStartingWith(server, "hello"), 5000));
        assertEquals("dev", Presence.getSecretNetwork());
        server.disconnect("bye");

        // a proxy brand without the footer is no development server
        StandInServer other = StandInServer.get("other.example");
        other.brand = "Froxy other/lobby";
        GameHost.connect(client, "other.example");
        // A negative result has nothing to wait for, so a fixed 1.5-second pause is used.
        Thread.sleep(1500);
        assertFalse(Presence.isOnServer());
        other.disconnect("bye");

        // a check still waiting when its connection ends stops there: the next server gets one hello
        GameHost.connect(client, "other.example");
        // This connection ends before its check can finish. The dev server must then receive
        // exactly one hello, which shows the abandoned check sent none.
        other.disconnect("bye");
        server.receivedPayloads.clear();
        GameHost.connect(client, "dev.example");
        assertTrue(await(() -> sentStartingWith(server, "hello"), 5000));
        Thread.sleep(1500);
        assertEquals(1, Support.sent(server).stream().filter(m -> m.equals("hello")).count());
        server.disconnect("bye");
    }

    @Test
    void savingTheDiscordPageClearsOrUpdatesTheActivity() throws Exception {
        GameHost.openModConfig(client, "frogmod");
        Ui.click(client, "Discord settings...");
        // Index 1 is the discordStatus toggle. The first pass turns it off, and the identical
        // second pass turns it back on.
        Ui.click(client, Ui.widgets(client.field_1755).get(1)); // discordStatus off
        // Commands are cleared just before Done, so only the update caused by saving can match.
        Support.discord.clearCommands();
        Ui.click(client, "Done");
        assertNotNull(Support.discord.awaitCommand("SET_ACTIVITY", 3000, c -> activity(c) == null), "cleared");

        Ui.click(client, "Discord settings...");
        Ui.click(client, Ui.widgets(client.field_1755).get(1));
        Support.discord.clearCommands();
        Ui.click(client, "Done");
        assertNotNull(Support.discord.awaitCommand("SET_ACTIVITY", 8000, c -> activity(c) != null), "shown again");
    }
}
