// Game stand-in (host, plain): a command source.
package net.minecraft;

public interface class_2172 {
}
