// Game stand-in (host, plain): the tab list HUD with its footer.
package net.minecraft;

public class class_355 {
    public class_2561 field_2154;
}
