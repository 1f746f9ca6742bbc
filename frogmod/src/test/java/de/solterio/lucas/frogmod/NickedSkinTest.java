/*
 * Checks how a nick payload from the server changes the player's own skin. The payload carries
 * Base64 JSON whose SKIN url points at a local PNG. The mod saves that image under the game
 * directory's frogmod_skins folder and registers it as a texture keyed by the player's UUID. The
 * player's entry uses that texture only while show_nicked_skin is on. The test also checks that a
 * server offering /nick makes the setting visible, that a failed download keeps the previous
 * texture and file, and that "nick;reset" removes the texture.
 */
package de.solterio.lucas.frogmod;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import de.solterio.lucas.frogmod.packet.CustomFrogModPayload;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.minecraft.class_1049;
import net.minecraft.class_2172;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8685;

import org.junit.jupiter.api.Test;

import standin.GameHost;
import standin.StandInServer;
import standin.Ui;

class NickedSkinTest {

    /**
     * Builds "nick;<base64>;sig". The Base64 part is UTF-8 JSON holding the file's URI as the SKIN
     * url and "slim" as model metadata; the last field is the literal "sig".
     */
    private static String nick(Path skin) {
        String json = "{\"textures\":{\"SKIN\":{\"url\":\"" + skin.toUri() + "\",\"metadata\":{\"model\":\"slim\"}}}}";
        return "nick;" + Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)) + ";sig";
    }

    @Test
    void nickPacketShowsTheSkinOnTheOwnEntry() throws Exception {
        class_310 client = Support.start(false);
        Path skin = Path.of("target/skin.png").toAbsolutePath();
        // A blank 64x64 ARGB PNG is written and its bytes kept, so the saved file and the texture
        // can be compared byte for byte.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", skin.toFile());
        byte[] bytes = Files.readAllBytes(skin);

        StandInServer server = StandInServer.get("quickjoin.example");
        server.brand = "Froxy 1/lobby";
        // Registers /nick with one word argument that suggests "reset". After connecting,
        // canSeeShowNickedSkin must turn true within 5 seconds.
        server.commands.register(LiteralArgumentBuilder.<class_2172>literal("nick").then(RequiredArgumentBuilder.<class_2172, String>argument("name", StringArgumentType.word())
                .suggests((context, builder) -> builder.suggest("reset").buildFuture())));
        GameHost.connect(client, "quickjoin.example");
        // a server that offers /nick lets the player see the setting
        assertTrue(Support.await(FrogMod.config::canSeeShowNickedSkin, 5000));
        GameHost.openModConfig(client, "frogmod");
        // The setting is off at this point, so the config screen must show an "Off" label for it.
        assertTrue(Ui.labels(client.field_1755).contains("Off"), "show_nicked_skin listed");
        client.method_1507(null);
        UUID uuid = client.field_1724.method_7334().id();
        class_2960 id = class_2960.method_60655("frogmod_skins", uuid.toString());
        // Captured before any nick, so later checks can assert that this same object comes back
        // when the skin is hidden or reset.
        class_8685 defaultSkin = client.method_1562().method_2871(uuid).method_52810();

        Path stored = client.field_1697.toPath().resolve("frogmod_skins/" + uuid + ".png");
        // Removing the file first means the byte comparison below can only pass with a file
        // written for this payload.
        Files.deleteIfExists(stored);
        server.sendPayload(new CustomFrogModPayload(nick(skin)));
        // There is no wait here: the file must hold the PNG's bytes as soon as sendPayload
        // returns.
        assertArrayEquals(bytes, Files.readAllBytes(stored));
        class_1049 texture = (class_1049) client.method_1531().textures.get(id);
        assertArrayEquals(bytes, texture.data);

        // shown only with show_nicked_skin on
        FrogMod.config.setBoolean("show_nicked_skin", false);
        assertSame(defaultSkin, client.method_1562().method_2871(uuid).method_52810());
        FrogMod.config.setBoolean("show_nicked_skin", true);
        class_8685 textures = client.method_1562().method_2871(uuid).method_52810();
        // With the setting on, the body texture id must be the frogmod_skins id for this UUID, and
        // the model must be field_41122.
        assertEquals(id, textures.body().id());
        assertEquals(class_8685.class_7920.field_41122, textures.model());

        // a skin that can't be downloaded keeps the old texture
        server.sendPayload(new CustomFrogModPayload(nick(skin.resolveSibling("missing.png"))));
        assertSame(texture, client.method_1531().textures.get(id));
        assertArrayEquals(bytes, Files.readAllBytes(stored));

        // reset: back to the default skin
        server.sendPayload(new CustomFrogModPayload("nick;reset"));
        // Reset removes the texture entry, and the player's entry goes back to the object captured
        // before the first nick.
        assertNull(client.method_1531().textures.get(id));
        assertSame(defaultSkin, client.method_1562().method_2871(uuid).method_52810());
    }
}
