// Game stand-in (host, plain): the resource manager.
package net.minecraft;

public interface class_3300 {
}
