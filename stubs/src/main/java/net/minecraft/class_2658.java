// Game stand-in (host, plain): a custom payload sent by the server.
package net.minecraft;

public record class_2658(class_8710 comp_1646) implements class_2596 {
}
