// Game stand-in (host, plain): the login disconnect packet.
package net.minecraft;

public record class_2909(class_2561 comp_2279) implements class_2596 {
}
