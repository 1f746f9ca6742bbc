// Game stand-in (host, plain): the texture manager.
package net.minecraft;

public class class_1060 {
}
