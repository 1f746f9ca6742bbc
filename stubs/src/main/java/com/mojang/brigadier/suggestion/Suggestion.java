// Replacement (stand-in) for Brigadier's Suggestion: small working version written from its callers.
package com.mojang.brigadier.suggestion;

/** One completion: text to put in place of the input from start on. */
public class Suggestion {
    private final int start;
    private final String text;

    public Suggestion(int start, String text) {
        this.start = start;
        this.text = text;
    }

    public int getStart() {
        return start;
    }

    public String getText() {
        return text;
    }

    /** The input with this suggestion applied at its start. */
    public String apply(String input) {
        // Drops input after start; Brigadier keeps it.
        return input.substring(0, Math.min(start, input.length())) + text;
    }

    @Override
    public String toString() {
        return "Suggestion{" + start + ", '" + text + "'}";
    }
}
