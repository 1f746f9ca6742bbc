// Game stand-in (host, plain): the signature data of a chat message.
package net.minecraft;

public record class_7469(byte[] data) {
}
