// Game stand-in (host, plain): the state handed from login to play.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_8675(GameProfile comp_1758, String comp_1761) {
}
