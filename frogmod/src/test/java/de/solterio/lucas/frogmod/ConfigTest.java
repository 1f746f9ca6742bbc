package de.solterio.lucas.frogmod;

import static de.solterio.lucas.frogmod.Support.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import de.solterio.lucas.frogmod.config.MessageIndicator;
import de.solterio.lucas.frogmod.config.ModConfig;
import de.solterio.lucas.frogmod.config.PartyDisplay;
import de.solterio.lucas.frogmod.gui.FrogModOptionsScreen;
import de.solterio.lucas.frogmod.util.modrinth.VERSION_TYPE;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_339;

import org.junit.jupiter.api.Test;

import standin.GameHost;
import standin.StandInServer;
import standin.Ui;

/**
 * Each test writes frogmod.json before the config reads it and deletes it afterwards, because the
 * saved values would leak into the other test classes.
 */
class ConfigTest {

    private static void join(class_310 client, StandInServer server) throws InterruptedException {
        // Cleared so the checks after a join see only that join's packets.
        server.receivedPayloads.clear();
        GameHost.connect(client, "quickjoin.example");
        // "hello" comes first. The short pause gives the packets after it, such as "functions;",
        // time to reach the server.
        assertTrue(await(() -> Support.sentStartingWith(server, "hello"), 5000));
        Thread.sleep(200);
    }

    @Test
    void optionsScreensToggleResetAndSave() throws Exception {
        Path configFile = FabricLoader.getInstance().getConfigDir().resolve("frogmod.json");
        Files.createDirectories(configFile.getParent());
        // Unreadable JSON must not stop the client from starting. checkScreens then finds defaults
        // written over it, with discordStatus true.
        Files.writeString(configFile, "{ broken");
        class_310 client = Support.start(false);
        try {
            checkScreens(client, configFile);
        } finally {
            Files.delete(configFile); // the saved values would change the other test classes' defaults
        }
    }

    @Test
    void emptyFileAndUnknownNamesReadAsDefaults() throws Exception {
        Path configFile = FabricLoader.getInstance().getConfigDir().resolve("frogmod.json");
        Files.createDirectories(configFile.getParent());
        try {
            Files.writeString(configFile, "");
            assertEquals(VERSION_TYPE.RELEASE, new ModConfig().getVersionType());
            assertTrue(Files.readString(configFile).contains("discordStatus"), "defaults written");

            // Unknown enum names and a null value read as defaults: NIGHTLY gives RELEASE, FRIENDS
            // gives ALL, and null gives TIMESTAMP.
            Files.writeString(configFile, "{\"version_type\": \"NIGHTLY\", \"party\": \"FRIENDS\", \"messageIndicator\": null}");
            ModConfig config = new ModConfig();
            assertEquals(VERSION_TYPE.RELEASE, config.getVersionType());
            assertEquals(PartyDisplay.ALL, config.getPartyDisplay());
            assertEquals(MessageIndicator.TIMESTAMP, config.getMessageIndicator());
        } finally {
            Files.delete(configFile);
        }
    }

    private static void checkScreens(class_310 client, Path configFile) throws Exception {
        assertTrue(JsonParser.parseString(Files.readString(configFile)).getAsJsonObject().get("discordStatus").getAsBoolean());

        StandInServer server = StandInServer.get("quickjoin.example");
        server.brand = "Froxy 1/lobby";
        join(client, server);
        assertTrue(Support.sentStartingWith(server, "functions;"));
        server.disconnect("bye");

        GameHost.openModConfig(client, "frogmod");
        assertTrue(Ui.labels(client.field_1755).containsAll(List.of("Discord settings...", "Chat settings...", "Release")));
        // Clicking the version button moves it from Release to Beta.
        Ui.click(client, "Release");
        assertEquals(VERSION_TYPE.BETA, FrogMod.config.getVersionType());

        // Discord page: discordStatus is its second row; party_join (7th) is locked while it is off
        Ui.click(client, "Discord settings...");
        List<class_339> rows = Ui.widgets(client.field_1755);
        Ui.click(client, rows.get(1));
        assertFalse(FrogMod.config.getBoolean("discordStatus"));
        Ui.click(client, rows.get(6));
        assertTrue(FrogMod.config.getBoolean("party_join"));
        Ui.click(client, "Reset");
        assertTrue(FrogMod.config.getBoolean("discordStatus"));
        assertEquals(VERSION_TYPE.BETA, FrogMod.config.getVersionType(), "reset keeps the other page");
        // Reset turned discordStatus back on, so this click turns it off again for the save check.
        Ui.click(client, rows.get(1));
        Ui.click(client, "Done");
        assertInstanceOf(FrogModOptionsScreen.class, client.field_1755);

        var saved = JsonParser.parseString(Files.readString(configFile)).getAsJsonObject();
        assertFalse(saved.get("discordStatus").getAsBoolean());
        assertEquals("BETA", saved.get("version_type").getAsString());

        // the functions packet goes again on the next join, with the new values
        join(client, server);
        assertTrue(Support.sent(server).stream().anyMatch(m -> m.startsWith("functions;") && m.contains("discord_enabled=false")));
        server.disconnect("bye");
        join(client, server);
        // A join with unchanged settings must not send "functions;" again.
        assertFalse(Support.sentStartingWith(server, "functions;"), "sent once per change");
    }
}
