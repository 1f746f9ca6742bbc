// Game stand-in (host, plain): the server brand payload.
package net.minecraft;

public record class_8709(String comp_1677) implements class_8710 {
    public static final class_9154<class_8709> field_45661 = new class_9154<>(class_2960.method_60654("brand"));

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return field_45661;
    }
}
