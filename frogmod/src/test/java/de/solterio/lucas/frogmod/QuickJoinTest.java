/*
 * Checks the title screen's quick-join buttons, starting from a fresh config. QuickJoin connects
 * to the network address, the DEV variant appears only after a development address is saved, and
 * each disconnect returns to the title screen. Opening the multiplayer screen must put the network
 * server first and clear FrogMod.joinedWithQuickButtons. After that, a disconnect from a server
 * joined there leaves the multiplayer screen open.
 */
package de.solterio.lucas.frogmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_442;
import net.minecraft.class_500;

import org.junit.jupiter.api.Test;

import standin.StandInServer;
import standin.Ui;

class QuickJoinTest {

    @Test
    void titleButtonsJoinAndReturnToTheTitleScreen() throws Exception {
        // Deleting the config first means no development address is saved, so the DEV button must
        // be absent.
        Files.deleteIfExists(FabricLoader.getInstance().getConfigDir().resolve("frogmod.json"));
        class_310 client = Support.start(false);
        assertNull(Ui.find(client.field_1755, "QuickJoin DEV"));

        StandInServer network = StandInServer.get("quickjoin.example");
        Ui.click(client, "QuickJoin");
        assertTrue(network.isConnected());
        network.disconnect("bye");
        assertInstanceOf(class_442.class, client.field_1755);

        // the DEV button shows once a development address is saved
        FrogMod.config.saveDevelopmentToken("dev.example");
        // A new title screen is set so its buttons are built again now that an address is saved.
        client.method_1507(new class_442());
        StandInServer dev = StandInServer.get("dev.example");
        Ui.click(client, "QuickJoin DEV");
        assertTrue(dev.isConnected());
        dev.disconnect("bye");
        assertInstanceOf(class_442.class, client.field_1755);

        // the multiplayer screen puts the network first and ends the quick-join return
        FrogMod.joinedWithQuickButtons = true;
        Ui.click(client, "Multiplayer");
        class_500 multiplayer = assertInstanceOf(class_500.class, client.field_1755);
        assertEquals("froglight.net", multiplayer.servers().method_2982(0).field_3761);
        assertFalse(FrogMod.joinedWithQuickButtons);
        multiplayer.join(multiplayer.servers().method_2982(0));
        StandInServer.get("froglight.net").disconnect("bye");
        // With the flag cleared, a disconnect must return to the multiplayer screen rather than
        // the title screen.
        assertInstanceOf(class_500.class, client.field_1755);
        assertNotNull(client.field_1755);
    }
}
