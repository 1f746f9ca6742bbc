/*
 * Starts the client with no config file and checks what startup leaves behind: the config file
 * holds default values, the mod is enabled with its request list created, and the title screen
 * shows QuickJoin. It then sends chat text whose click event opens a value that is not a valid
 * URI. The line must arrive in chat with that value replaced by #INVALID_URI.
 */
package de.solterio.lucas.frogmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_442;

import org.junit.jupiter.api.Test;

import standin.GameHost;
import standin.StandInServer;
import standin.Ui;

class StartTest {

    @Test
    void bothModsStartAndServerTextWithABadLinkArrives() throws Exception {
        Path configFile = FabricLoader.getInstance().getConfigDir().resolve("frogmod.json");
        // Removing the file first means the values read below must have been written during this
        // start.
        Files.deleteIfExists(configFile);
        class_310 client = Support.start(false);

        // pre-launch wrote the defaults, the client entrypoint ran to its end
        var json = JsonParser.parseString(Files.readString(configFile)).getAsJsonObject();
        assertEquals("RELEASE", json.get("version_type").getAsString());
        assertTrue(json.get("chatTabs").getAsBoolean());
        assertTrue(FrogMod.ENABLED);
        assertNotNull(FrogMod.requests);
        assertTrue(client.field_1755 instanceof class_442);
        assertNotNull(Ui.find(client.field_1755, "QuickJoin"));

        // server text whose open-URL value is no URI arrives with the placeholder
        StandInServer server = StandInServer.get("links.example");
        GameHost.connect(client, "links.example");
        server.sendChat(class_2561.method_43470("Visit ").method_10852(class_2561.method_43470("here")
                .method_27694(style -> style.method_10958(new class_2558(class_2558.class_2559.field_11749, "not a uri")))));
        var line = client.field_1705.method_1743().field_2061.getFirst().comp_893();
        // The first sibling is the "here" part that carries the click event; its value must be the
        // replacement string.
        assertEquals("#INVALID_URI", line.method_10855().getFirst().method_10866().method_10970().method_10844());
    }
}
