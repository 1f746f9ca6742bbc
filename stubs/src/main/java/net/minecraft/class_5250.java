// Game stand-in (host, plain): mutable text; translatable keys resolve through class_1074.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Unlike the game's mutable text, this one is also an ordered text line.
 */
public class class_5250 implements class_2561, class_5481 {
    final String content;
    /** Null for a literal, else the arguments of the translation key in content. */
    final Object[] args;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content, Object[] args) {
        this.content = content;
        this.args = args;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(args == null ? content : class_1074.method_4662(content, args));
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public List<class_2561> method_10855() {
        return siblings;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        return method_10862(styleUpdater.apply(style));
    }

    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.method_27706(formatting));
    }

    /**
     * This gives the plain string; the game's version gives a debug form with the content, style
     * and siblings.
     */
    @Override
    public String toString() {
        return getString();
    }
}
