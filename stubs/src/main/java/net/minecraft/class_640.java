// Game stand-in (host, plain): one tab-list entry.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private static final class_8685 DEFAULT_SKIN = new class_8685(new class_12079.class_10726(class_2960.method_60654("entity/player/wide/steve")), null, null, class_8685.class_7920.field_41123, false);
    private final GameProfile field_3741;

    public class_640(GameProfile profile) {
        this.field_3741 = profile;
    }

    /** The entry's skin textures: the default wide skin, as the stand-in has no skin service. */
    public class_8685 method_52810() {
        return DEFAULT_SKIN;
    }
}
