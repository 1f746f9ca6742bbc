/*
 * A chat action button whose click passes a fixed command to ChatTab.sendCommand.
 * shouldRemoveWhenExecuted tells whether a command the player typed counts as the same one. That
 * check accepts known aliases and short forms, so the button can be dropped once its command has
 * been run by hand.
 */
package de.solterio.lucas.frogmod.chat;

import java.util.function.BooleanSupplier;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_327;

public class ChatCommandActionButton extends ChatActionButton {
    public final String command;
    public final boolean removeWhenExecuted;

    public ChatCommandActionButton(String id,
                                   class_2561 extra,
                                   BooleanSupplier visible,
                                   String command,
                                   boolean removeWhenExecuted,
                                   class_327 textRenderer) {
        super(id, extra, visible, ((click, doubled) -> {
            ChatTab.sendCommand(command);
        }), textRenderer);
        this.command = command;
        this.removeWhenExecuted = removeWhenExecuted;
    }

    public boolean shouldRemoveWhenExecuted(String input) {
        if (!removeWhenExecuted) return false;

        // The input is normalised here, but the stored command is only lowercased when it is split
        // below.
        input = input.trim();
        input = input.toLowerCase();

        if (command.equalsIgnoreCase(input)) return true;

        // For "exit", several leave-style commands count as a match, as does any input that starts
        // with "accept ".
        if (command.equalsIgnoreCase("exit")) return input.equals("leave")
                || input.equals("quit")
                || input.equals("lobby")
                || input.equals("h")
                || input.equals("l")
                || input.startsWith("accept ");

        if (command.equalsIgnoreCase("peace")) return input.equals("frieden");

        return doesPartsMatch(command.toLowerCase().split(" "), input.split(" "));
    }

    /**
     * The comparison goes token by token and needs the same number of tokens. "friend" also
     * matches "f" or "friends", "accept" and "decline" stand in for each other, and "party"
     * matches "p". For example, the command "party join Alice" matches the input "p join bob".
     */
    private boolean doesPartsMatch(String[] commandParts, String[] inputParts) {
        // The split is on single spaces, so a double space in the input adds an empty token and
        // fails this length check.
        if (commandParts.length != inputParts.length) return false;
        for (int i = 0; i < commandParts.length; i++) {

            if (commandParts[i].equals("friend")) {
                if (inputParts[i].equals("f") || inputParts[i].equals("friends")) continue;
            }

            if (commandParts[i].equals("accept") || commandParts[i].equals("decline")) {
                if (inputParts[i].equals("decline") || inputParts[i].equals("accept")) continue;
            }

            if (commandParts[i].equals("party")) {
                if (inputParts[i].equals("p")) continue;
            }

            // The third token of a "party join" command is skipped, so any name in that slot
            // matches.
            if (i == 2 && commandParts[0].equals("party") && commandParts[1].equals("join")) continue;

            if (!commandParts[i].equals(inputParts[i])) return false;
        }
        return true;
    }
}
