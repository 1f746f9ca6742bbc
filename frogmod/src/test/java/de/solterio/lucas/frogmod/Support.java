/*
 * Shared helpers for the test classes. start creates the IPC directory from XDG_RUNTIME_DIR,
 * launches the Discord app there before the client when asked, and fails if the mod does not
 * connect within 5 seconds. await polls a condition every 50 ms until it holds or the time runs
 * out. sent lists the message strings of the frogmod payloads a server received.
 */
package de.solterio.lucas.frogmod;

import de.solterio.lucas.frogmod.packet.CustomFrogModPayload;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.class_310;

import standin.GameHost;
import standin.StandInServer;
import standin.discord.DiscordAppStandIn;

/** Starts the stand-in client (each test class runs in its own JVM) and waits on what the mods do. */
final class Support {
    /**
     * Set only by start(true); it stays null when a class starts without Discord.
     */
    static DiscordAppStandIn discord;

    static class_310 start(boolean withDiscord) throws Exception {
        // XDG_RUNTIME_DIR must be set, because Path.of throws on a null value.
        Path ipc = Path.of(System.getenv("XDG_RUNTIME_DIR"));
        Files.createDirectories(ipc);
        if (withDiscord) discord = new DiscordAppStandIn(ipc).start();
        class_310 client = GameHost.start();
        // The app is started before the client, and the check runs only after GameHost.start
        // returns.
        if (withDiscord && !discord.awaitConnected(5000)) throw new AssertionError("Discord not connected");
        return client;
    }

    /**
     * The condition is checked before each sleep, so a true condition returns at once. The
     * deadline can be overrun by one 50 ms sleep plus the time the condition takes.
     */
    static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(50);
        }
        return true;
    }

    /** The frogmod:message payloads the server got, as their messages. */
    static List<String> sent(StandInServer server) {
        // Copies under the list's own lock, so reading does not race code that locks the list to
        // add to it; toList returns an unmodifiable snapshot.
        synchronized (server.receivedPayloads) {
            return server.receivedPayloads.stream().filter(CustomFrogModPayload.class::isInstance).map(p -> ((CustomFrogModPayload) p).message()).toList();
        }
    }

    static boolean sentStartingWith(StandInServer server, String prefix) {
        return sent(server).stream().anyMatch(message -> message.startsWith(prefix));
    }
}
