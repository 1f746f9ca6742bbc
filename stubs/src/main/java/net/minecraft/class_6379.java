// Game stand-in (host, plain): a selectable element (for narration and navigation; nothing here).
package net.minecraft;

public interface class_6379 {
}
