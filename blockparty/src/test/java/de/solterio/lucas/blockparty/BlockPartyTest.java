package de.solterio.lucas.blockparty;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

import standin.GameHost;
import standin.StandInServer;

class BlockPartyTest {

    /**
     * Polls up to 60 times at 100 ms, about 6 s, and returns silently on timeout. The asserts that
     * follow catch a condition that never came true.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) Thread.sleep(100);
    }

    private static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (java.io.IOException e) {
            // An unreadable file counts as empty, so conditions on its contents stay false and the
            // poll continues.
            return "";
        }
    }

    private static void join(class_310 client, String host) {
        // Disconnects first, so every join starts a new join hook and a new timer.
        if (client.method_1562() != null) client.method_1562().method_48296().server.disconnect("leaving");
        GameHost.connect(client, host);
    }

    @Test
    void packFollowsTheServer() throws Exception {
        class_310 client = GameHost.start();
        Path pack = client.field_1697.toPath().resolve("resourcepacks/BlockParty.zip");
        Files.deleteIfExists(pack);
        StandInServer.get("bp.example").brand = "Block Party";
        StandInServer lobby = StandInServer.get("lobby.example");
        lobby.sidebarTitle = "Lobby";

        // no pack file: nothing is enabled
        join(client, "bp.example");
        await(() -> "Block Party".equals(BlockParty.brand));
        // 1500 ms covers the 1000 ms first delay plus one 500 ms tick, so the check has run.
        Thread.sleep(1500);
        assertFalse(BlockParty.packLoaded);
        assertFalse(client.method_1520().method_29210().contains(BlockParty.PACK_NAME));

        Files.createDirectories(pack.getParent());
        // The file only needs to exist for the pack id to become available. Its content is one
        // byte.
        Files.write(pack, new byte[]{1});
        join(client, "bp.example");
        Path options = client.field_1697.toPath().resolve("options.txt");
        await(() -> BlockParty.packLoaded && Files.exists(options) && read(options).contains(BlockParty.PACK_NAME));
        assertTrue(client.method_1520().method_29210().contains(BlockParty.PACK_NAME));
        assertTrue(read(options).contains(BlockParty.PACK_NAME));

        join(client, "lobby.example");
        // The lobby's brand and sidebar title both fail to match, so both checks close and the
        // pack is unloaded.
        await(() -> !BlockParty.packLoaded);
        assertFalse(BlockParty.packLoaded);
        assertFalse(client.method_1520().method_29210().contains(BlockParty.PACK_NAME));

        // a server without a sidebar keeps the pack and leaves its check open; the next join ends
        // that check, so it cannot unload the pack there
        join(client, "bp.example");
        await(() -> BlockParty.packLoaded);
        join(client, "plain.example");
        // Long enough for the plain server's task to start polling and stay open.
        Thread.sleep(1500);
        StandInServer.get("bp2.example").brand = "Block Party";
        StandInServer.get("bp2.example").sidebarTitle = "Round 1";
        join(client, "bp2.example");
        // The pack must stay enabled for 30 × 50 ms = 1.5 s after the join, past the first check.
        for (int i = 0; i < 30; i++) {
            assertTrue(client.method_1520().method_29210().contains(BlockParty.PACK_NAME));
            Thread.sleep(50);
        }
    }
}
