// Game stand-in (host, plain): the client's own player.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 {
    public final class_634 field_3944;
    private final GameProfile profile;

    public class_746(class_634 networkHandler, GameProfile profile) {
        this.field_3944 = networkHandler;
        this.profile = profile;
    }

    public class_269 method_7327() {
        return field_3944.method_55823();
    }

    public GameProfile method_7334() {
        return profile;
    }

    public String method_5820() {
        return profile.name();
    }

    /** The player's x, as the server places it. */
    public double method_23317() {
        return field_3944.method_48296().server.playerX;
    }

    public double method_23321() {
        return field_3944.method_48296().server.playerZ;
    }

    /** Plays a sound at the player; the stand-in records it on the client. */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        class_310.method_1551().playedSounds.add(sound.comp_3319() + "@" + pitch);
    }
}
