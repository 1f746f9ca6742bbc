/*
 * Tests the mod's Discord handling end to end. One client is started with the Discord app
 * connected, and each test sends join secrets or activity invites through the app, then checks
 * what the client does on the server and in its UI. The start waits until the mod has subscribed
 * to both join and invite events, so later events are not sent before anyone listens. The join
 * test covers the network prefix, the secret's length and joining while already connected. The
 * invite test steps the auto_accept setting through its values and checks accepting, toasts,
 * sounds and the request list.
 */
package de.solterio.lucas.frogmod;

import static de.solterio.lucas.frogmod.Support.await;
import static de.solterio.lucas.frogmod.Support.sent;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.solterio.lucas.frogmod.config.AutoJoin;
import de.solterio.lucas.frogmod.requestscreen.RequestScreen;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_370;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.GameHost;
import standin.StandInServer;
import standin.Ui;

class DiscordTest {
    /**
     * The secret is 32 characters long. A join secret is this value after a three-letter network
     * prefix, so appending one character is enough to make a secret of the wrong length.
     */
    private static final String SECRET = "0123456789abcdef0123456789abcdef";
    private static class_310 client;
    private static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        client = Support.start(true);
        server = StandInServer.get(FrogMod.SERVER_DOMAIN);
        server.brand = "Froxy 1/lobby";
        // For each of the two events, this waits up to 5 seconds for a SUBSCRIBE command naming
        // it; the assert message names the event that never arrived.
        for (String evt : List.of("ACTIVITY_JOIN", "ACTIVITY_INVITE"))
            assertNotNull(Support.discord.awaitCommand("SUBSCRIBE", 5000, c -> evt.equals(c.get("evt").getAsString())), evt);
    }

    /**
     * True only when both method_1562() and field_1724 are non-null; the tests use this as
     * "connected and in game".
     */
    private static boolean onServer() {
        return client.method_1562() != null && client.field_1724 != null;
    }

    @Test
    void joinSecretConnectsAndSendsTheJoinPacket() throws Exception {
        // Starts from a disconnected client, so the first secret has to open a connection instead
        // of being sent at once.
        if (onServer()) server.disconnect("bye");
        assertTrue(Support.discord.sendJoin("prd" + SECRET));
        assertTrue(await(() -> sent(server).contains("join;" + SECRET), 5000));
        assertTrue(onServer());

        // already there: sent at once; a secret of the wrong length does nothing
        String second = SECRET.replace('0', 'x');
        // Appending "1" gives 33 characters; no join message may ever start with it.
        Support.discord.sendJoin("prd" + SECRET + "1");
        Support.discord.sendJoin("prd" + second);
        assertTrue(await(() -> sent(server).contains("join;" + second), 2000));
        assertFalse(sent(server).stream().anyMatch(m -> m.startsWith("join;" + SECRET + "1")));
        // The first secret must appear exactly once, so the second join did not resend it.
        assertEquals(1, sent(server).stream().filter(m -> m.equals("join;" + SECRET)).count());

        // a dev secret goes to the saved development address
        FrogMod.config.saveDevelopmentToken("devjoin.example");
        // The "dev" prefix picks the address saved just above; success is checked from that
        // server's side.
        Support.discord.sendJoin("dev" + SECRET);
        assertTrue(await(() -> StandInServer.get("devjoin.example").isConnected(), 5000));
        StandInServer.get("devjoin.example").disconnect("bye");
    }

    /**
     * Each toggle moves auto_accept one step through its cycle. At most four toggles are tried,
     * and the assert fails if the wanted value never comes up in that time.
     */
    private static void autoAccept(AutoJoin want) {
        var setting = FrogMod.config.getSettings().stream().filter(s -> s.id().equals("auto_accept")).findFirst().orElseThrow();
        for (int i = 0; i < 4 && FrogMod.config.getAutoJoin() != want; i++) FrogMod.config.onToggleSetting(setting);
        assertEquals(want, FrogMod.config.getAutoJoin());
    }

    /**
     * True if an ACCEPT_ACTIVITY_INVITE naming this user id reaches the app within 3 seconds. A
     * false result always costs the full wait.
     */
    private static boolean accepted(String userId) {
        return Support.discord.awaitCommand("ACCEPT_ACTIVITY_INVITE", 3000,
                c -> userId.equals(c.getAsJsonObject("args").get("user_id").getAsString())) != null;
    }

    /**
     * Looks only at the newest toast, so a name matches only while its toast is the last one
     * shown.
     */
    private static boolean toasted(String name) {
        var shown = client.method_1566().shown;
        return !shown.isEmpty() && shown.getLast().description.getString().equals(name);
    }

    /**
     * Expects a RequestScreen with at least one entry; otherwise the cast or getFirst throws.
     * Index 0 is used as accept and index 1 as deny.
     */
    private static class_339 button(int index) {
        var entry = ((RequestScreen) client.field_1755).requestList.method_25396().getFirst();
        return (class_339) entry.method_25396().get(index);
    }

    @Test
    void invitesFollowAutoAccept() throws Exception {
        // Invites are tested while on the server, so the test connects again if an earlier test
        // left the client disconnected.
        if (!onServer()) GameHost.connect(client, FrogMod.SERVER_DOMAIN);
        assertTrue(await(DiscordTest::onServer, 5000));
        client.method_1507(null);
        // Clearing recorded commands means accepted() can only match commands caused by this test.
        Support.discord.clearCommands();

        // With ALWAYS, the invite is answered at once and no request is kept.
        autoAccept(AutoJoin.ALWAYS);
        Support.discord.sendInvite("100000000000000011", "amy");
        assertTrue(accepted("100000000000000011"));
        assertTrue(FrogMod.requests.isEmpty());

        // With NOTIFY, a request is kept and a toast shows the invite title with the sender's
        // name.
        autoAccept(AutoJoin.NOTIFY);
        Support.discord.sendInvite("100000000000000012", "bob");
        assertTrue(await(() -> toasted("bob"), 3000));
        assertEquals(1, FrogMod.requests.size());
        class_370 toast = client.method_1566().shown.getLast();
        assertEquals(class_2561.method_43471("frogmod.notification.invite").getString(), toast.title.getString());
        assertEquals("bob", toast.description.getString());
        // Waits for at least four sounds; every sound played so far must be the note block bell.
        assertTrue(await(() -> client.playedSounds.size() >= 4, 2000));
        assertTrue(client.playedSounds.stream().allMatch(s -> s.contains("note_block.bell")), client.playedSounds.toString());

        // the key opens the request list; accept answers and removes the request
        client.field_1774.onKey(82);
        client.method_1574();
        assertTrue(client.field_1755 instanceof RequestScreen);
        assertTrue(Ui.click(client, button(0)));
        assertTrue(accepted("100000000000000012"));
        assertTrue(FrogMod.requests.isEmpty());

        // deny only removes it
        Support.discord.sendInvite("100000000000000013", "cat");
        assertTrue(await(() -> toasted("cat"), 3000));
        assertTrue(Ui.click(client, button(1)));
        assertTrue(FrogMod.requests.isEmpty());
        // After a deny, no accept for that user may arrive; this check waits the full 3 seconds.
        assertFalse(accepted("100000000000000013"));

        // silent: nothing
        autoAccept(AutoJoin.SILENT);
        int toasts = client.method_1566().shown.size();
        Support.discord.sendInvite("100000000000000014", "dan");
        // SILENT gives nothing to wait for, so a fixed one-second pause comes before checking that
        // toasts, requests and commands are unchanged.
        Thread.sleep(1000);
        assertEquals(toasts, client.method_1566().shown.size());
        assertTrue(FrogMod.requests.isEmpty());
        assertFalse(Support.discord.getCommands().stream().anyMatch(c -> c.toString().contains("100000000000000014")));

        // parties: only a party invite is accepted, others notify
        autoAccept(AutoJoin.PARTIES);
        // The extra arguments give the invite an id and a type. Only the one with type "Party" is
        // accepted automatically; the other one notifies.
        Support.discord.sendInvite("100000000000000015", "eve", "party-2", "Party");
        assertTrue(accepted("100000000000000015"));
        Support.discord.sendInvite("100000000000000016", "fay", "game-3", "Ingame");
        assertTrue(await(() -> toasted("fay"), 3000));
        assertFalse(accepted("100000000000000016"));

        // the key closes the request list again
        client.field_1774.onKey(82);
        assertFalse(client.field_1755 instanceof RequestScreen);
    }
}
