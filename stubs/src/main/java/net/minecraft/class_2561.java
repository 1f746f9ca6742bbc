// Game stand-in (host, plain): chat text, literal or translatable, with a style and siblings.
package net.minecraft;

import java.util.List;

public interface class_2561 {
    /** The plain string of this text and its siblings. */
    String getString();

    class_2583 method_10866();

    List<class_2561> method_10855();

    default class_5250 method_27661() {
        // Casts to class_5250, so other text types throw here, unlike the game's copy.
        class_5250 copy = new class_5250(((class_5250) this).content, ((class_5250) this).args).method_10862(method_10866());
        method_10855().forEach(copy::method_10852);
        return copy;
    }

    static class_5250 method_43470(String literal) {
        return new class_5250(literal, null);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, args);
    }

    static class_5250 method_43473() {
        return new class_5250("", null);
    }

    static class_2561 method_30163(String literal) {
        return literal == null ? method_43473() : method_43470(literal);
    }
}
