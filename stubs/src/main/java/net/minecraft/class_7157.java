// Game stand-in (host, plain): the registry access handed to command registration (unused here).
package net.minecraft;

public class class_7157 {
}
