/*
 * Tests the updater against a local Modrinth-like service that serves jars from target/modrinth.
 * Before the client starts, the mods folder holds an old frogmod jar and an unrelated jar, and the
 * service offers a newer release. Startup must download the newer jar, disable the mod, list it as
 * outdated and show a toast. deleteOldFiles must then remove only the old frogmod jar, and the
 * in-game notice must appear once per connection. A second test checks that an older release or a
 * newer beta triggers no download.
 */
package de.solterio.lucas.frogmod;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.solterio.lucas.frogmod.util.Updater;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.GameHost;
import standin.ModrinthStandIn;
import standin.StandInServer;

class UpdaterTest {
    /**
     * Jars are placed under this root as project/channel/version/file.
     */
    private static final Path ROOT = Path.of("target/modrinth");
    private static ModrinthStandIn modrinth;
    private static Path mods;
    private static class_310 client;

    /** A jar holding a fabric.mod.json of that id. */
    private static Path jar(Path file, String modId) throws IOException {
        Files.createDirectories(file.getParent());
        try (var zip = new ZipOutputStream(Files.newOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("fabric.mod.json"));
            zip.write(("{\"id\":\"" + modId + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private static void clean() throws IOException {
        Path dir = FabricLoader.getInstance().getGameDir();
        // Sorting paths in reverse puts files before their directories, so each directory is empty
        // when it is deleted; failed deletes are ignored.
        for (Path path : List.of(ROOT, dir.resolve("mods"))) if (Files.exists(path)) try (var files = Files.walk(path)) {
            files.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        Files.deleteIfExists(dir.resolve("config/frogmod_delete.txt"));
    }

    @BeforeAll
    static void start() throws Exception {
        clean();
        mods = FabricLoader.getInstance().getGameDir().resolve("mods");
        jar(mods.resolve("frogmod-1.0.0.jar"), "frogmod");
        jar(mods.resolve("other-1.0.0.jar"), "other");
        jar(ROOT.resolve(FrogMod.MODRINTH_ID + "/release/1.1.0/frogmod-1.1.0.jar"), "frogmod");
        modrinth = new ModrinthStandIn(ROOT);
        // The service address is set before the client starts, because the first test expects
        // startup to have finished the update check already.
        System.setProperty(Updater.API_PROPERTY, modrinth.start());
        client = Support.start(false);
    }

    @AfterAll
    static void stop() throws Exception {
        modrinth.stop();
        clean();
    }

    @Test
    void newerReleaseIsDownloadedAndDisablesTheMod() throws Exception {
        Path downloaded = mods.resolve("frogmod-1.1.0.jar");
        // No wait is used, so the download must be complete by the time Support.start has
        // returned.
        assertArrayEquals(Files.readAllBytes(ROOT.resolve(FrogMod.MODRINTH_ID + "/release/1.1.0/frogmod-1.1.0.jar")), Files.readAllBytes(downloaded));
        assertFalse(FrogMod.ENABLED);
        assertEquals(List.of("FrogMod"), Updater.getOutdatedModNames());
        assertTrue(client.method_1566().shown.stream().anyMatch(toast -> toast.description.getString().startsWith("FrogMod is outdated")));

        // the next start deletes the old jar of this mod only
        new Updater(FrogMod.MOD_ID, "FrogMod", FrogMod.MODRINTH_ID, FrogMod.LOGGER).deleteOldFiles();
        assertFalse(Files.exists(mods.resolve("frogmod-1.0.0.jar")));
        assertTrue(Files.exists(downloaded));
        assertTrue(Files.exists(mods.resolve("other-1.0.0.jar")));

        // in game the player is told once, and again after a disconnect resets the notice
        StandInServer server = StandInServer.get("updates.example");
        GameHost.connect(client, "updates.example");
        Updater.checkAllForUpdates();
        // The second check in the same session must not add a notice.
        Updater.checkAllForUpdates();
        assertEquals(1, notices());
        server.disconnect("bye");
        GameHost.connect(client, "updates.example");
        Updater.checkAllForUpdates();
        // The disconnect resets the notice, so the check after reconnecting adds exactly one more.
        assertEquals(2, notices());
    }

    /**
     * Counts the chat lines that start with the update notice text.
     */
    private static long notices() {
        return client.field_1705.method_1743().field_2061.stream().filter(line -> line.comp_893().getString().startsWith("An update for FrogMod")).count();
    }

    @Test
    void olderReleaseOrBetaOnTheReleaseChannelKeepsItEnabled() throws Exception {
        // The "older" project has only 0.9.0 on the release channel and 2.0.0 on the beta channel.
        // Neither counts as an update: the mod stays enabled and neither jar is downloaded.
        jar(ROOT.resolve("older/release/0.9.0/frogmod-0.9.0.jar"), "frogmod");
        jar(ROOT.resolve("older/beta/2.0.0/frogmod-2.0.0.jar"), "frogmod");
        assertTrue(new Updater(FrogMod.MOD_ID, "FrogMod", "older", FrogMod.LOGGER).shouldEnable());
        assertFalse(Files.exists(mods.resolve("frogmod-2.0.0.jar")));
        assertFalse(Files.exists(mods.resolve("frogmod-0.9.0.jar")));
    }
}
