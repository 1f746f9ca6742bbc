// Game stand-in (host, plain): cookies carried over a transfer (unused here).
package net.minecraft;

public record class_9112() {
}
