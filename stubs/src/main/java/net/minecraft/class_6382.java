// Game stand-in (host, plain): the narration builder (no narration here).
package net.minecraft;

public interface class_6382 {
}
