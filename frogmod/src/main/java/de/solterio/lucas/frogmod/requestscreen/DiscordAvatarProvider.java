/*
 * Builds a texture identifier from a Discord user id and, unless a texture is already registered
 * under it, downloads that user's avatar, copies it into a new 32x32 image and registers it under
 * the identifier. getAvatar hands the identifier to callers. A user without an avatar hash gets
 * one of the default avatars, chosen from the discriminator or the id.
 */
package de.solterio.lucas.frogmod.requestscreen;

import de.solterio.lucas.frogmod.FrogMod;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_2960;

public class DiscordAvatarProvider {
    private final class_2960 avatarTextureId;

    public DiscordAvatarProvider(String id, String discriminator, String avatar) {
        this.avatarTextureId = class_2960.method_60654("avatars/" + id);

        class_1044 texture = FrogMod.client.method_1531().method_4619(this.avatarTextureId);
        // A registered texture means the avatar was loaded before, so building a provider again
        // for the same id downloads nothing.
        if (texture != null)
            return;

        String url = "https://cdn.discordapp.com/avatars/" + id + "/" + avatar + ".png";
        // Four-digit discriminators pick from 5 defaults, e.g. "0042" gives 42 % 5 = 2. Otherwise
        // bits above 22 of the id pick from 6, e.g. id 29360128 >> 22 = 7 and 7 % 6 = 1. A
        // non-numeric value throws NumberFormatException, which the catch below does not cover.
        if (avatar == null || avatar.isEmpty()) {
            int index;
            if (discriminator.length() == 4) {
                // Old Discord users
                index = Integer.parseInt(discriminator) % 5;
            } else {
                // New Discord users
                index = (int) ((Long.parseLong(id) >> 22) % 6);
            }
            url = "https://cdn.discordapp.com/embed/avatars/" + index + ".png";
        }

        // The stream and the decoded source image close with the block. The 32x32 copy outlives it
        // inside the registered texture.
        try (InputStream stream = new URI(url).toURL().openStream(); class_1011 nativeImage = class_1011.method_4309(stream)) {
            class_1011 targetImage = new class_1011(nativeImage.method_4318(), 32, 32, false);
            nativeImage.method_4300(0, 0, nativeImage.method_4307(), nativeImage.method_4323(), targetImage);
            FrogMod.client.method_1531().method_4616(avatarTextureId, new class_1043(() -> "backedTexture", targetImage));
        } catch (URISyntaxException | IOException e) {
            // Nothing is registered on failure, so getAvatar still returns the identifier and
            // RequestListEntry keeps its icon null and draws the placeholder.
            if (FrogMod.config.debug())
                FrogMod.LOGGER.error("Failed to load avatar for user {} from {}", id, url, e);
        }
    }

    /**
     * Returned whether or not loading succeeded.
     */
    public class_2960 getAvatar() {
        return avatarTextureId;
    }
}
