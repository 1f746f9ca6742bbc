// Replacement (stand-in) for Brigadier's CommandExceptionType: small working version written from its callers.
package com.mojang.brigadier.exceptions;

/** Marker for a kind of command error. */
public interface CommandExceptionType {
}
