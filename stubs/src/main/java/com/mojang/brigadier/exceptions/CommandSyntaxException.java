// Replacement (stand-in) for Brigadier's CommandSyntaxException: small working version written from its callers.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

/** A command parse or run error; getMessage() is the message text. */
public class CommandSyntaxException extends Exception {
    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        // getMessage() is the bare text; Brigadier's appends the position and input context.
        super(message.getString(), null, true, false);
        this.type = type;
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    public CommandExceptionType getType() {
        return type;
    }

    public Message getRawMessage() {
        return message;
    }

    /** The input the error was found in, or null. */
    public String getInput() {
        return input;
    }

    /** The position in the input, or -1. */
    public int getCursor() {
        return cursor;
    }
}
