// Game stand-in (host, plain): a mouse click at x/y with a button (0 left).
package net.minecraft;

public record class_11909(double x, double y, int button) {
}
