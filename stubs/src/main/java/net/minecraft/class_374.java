// Game stand-in (host, plain): the toast manager.
package net.minecraft;

public class class_374 {
}
