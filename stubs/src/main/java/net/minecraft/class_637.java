// Game stand-in (host, plain): the client's command source.
package net.minecraft;

public class class_637 implements class_2172 {
}
