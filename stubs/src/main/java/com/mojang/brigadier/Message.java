// Replacement (stand-in) for Brigadier's Message: small working version written from its callers.
package com.mojang.brigadier;

/** A user-facing message. */
public interface Message {
    String getString();
}
