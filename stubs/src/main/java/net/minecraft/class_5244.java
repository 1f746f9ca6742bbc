// Game stand-in (host, plain): common screen texts.
package net.minecraft;

public final class class_5244 {
    public static final class_2561 field_24334 = class_2561.method_43470("Done");

    private class_5244() {
    }
}
