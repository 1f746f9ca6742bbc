// Game stand-in (host, plain): an ordered (wrapped) text line.
package net.minecraft;

public interface class_5481 {
    /** The plain string of the line. */
    String getString();
}
