// Game stand-in (host, plain): the game join packet.
package net.minecraft;

public record class_2678(int comp_1716) implements class_2596 {
}
