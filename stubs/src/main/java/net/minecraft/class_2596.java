// Game stand-in (host, plain): a packet.
package net.minecraft;

public interface class_2596 {
}
