// Replacement (stand-in) for authlib's GameProfile: small working version written from its callers.
package com.mojang.authlib;

import java.util.UUID;

/** A player's profile: id and name. */
public record GameProfile(UUID id, String name) {
}
