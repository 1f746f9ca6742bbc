// Game stand-in (host, plain): basic packet codecs.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<class_9129, String> field_48554 = new class_9139<>() {
        public String decode(class_9129 buffer) { return buffer.readString(); }
        public void encode(class_9129 buffer, String value) { buffer.writeString(value); }
    };
}
