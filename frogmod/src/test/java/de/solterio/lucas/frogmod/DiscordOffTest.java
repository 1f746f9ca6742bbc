/*
 * Starts the client without the Discord app and checks two things: the mod reports Discord as not
 * running, and one of the shown toasts has the translated frogmod.discord_failed text as its
 * description.
 */
package de.solterio.lucas.frogmod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class DiscordOffTest {
    @Test
    void titleScreenWarnsWhenDiscordIsNotRunning() throws Exception {
        class_310 client = Support.start(false);
        assertFalse(FrogMod.discordIPC.getDiscordRunning());
        String failed = class_2561.method_43471("frogmod.discord_failed").getString();
        assertTrue(client.method_1566().shown.stream().anyMatch(t -> t.description.getString().equals(failed)), client.method_1566().shown.toString());
    }
}
