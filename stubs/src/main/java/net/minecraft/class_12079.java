// Game stand-in (host, plain): asset info; class_10726 names a texture by its id.
package net.minecraft;

public interface class_12079 {
    record class_10726(class_2960 id) implements class_12079 {
    }
}
