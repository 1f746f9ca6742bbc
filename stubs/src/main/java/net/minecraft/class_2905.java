// Game stand-in (host, plain): the login success packet.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_2905(GameProfile comp_2189) implements class_2596 {
}
