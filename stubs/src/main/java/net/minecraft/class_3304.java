// Game stand-in (host, plain): the reloadable resource manager.
package net.minecraft;

public class class_3304 implements class_3300 {
}
