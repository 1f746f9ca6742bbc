// Game stand-in (host, plain): why a connection ended.
package net.minecraft;

public record class_9812(class_2561 comp_2874) {
}
