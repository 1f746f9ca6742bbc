// Game stand-in (host, plain): the sprites of a textured button, normal and highlighted.
package net.minecraft;

public record class_8666(class_2960 enabled, class_2960 focused) {
}
