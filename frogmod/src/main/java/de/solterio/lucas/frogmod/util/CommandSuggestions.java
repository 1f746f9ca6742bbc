package de.solterio.lucas.frogmod.util;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.suggestion.Suggestions;

import de.solterio.lucas.frogmod.FrogMod;

import java.util.Optional;

import net.minecraft.class_2172;

/**
 * Reads the server's tab completion for a chat input, the same way TabManager reads "/chat ".
 */
public final class CommandSuggestions {
    private CommandSuggestions() {
    }

    /**
     * Blocks on the completion future. Empty without a player, when the server offers nothing, or
     * when the completion fails.
     */
    public static Optional<Suggestions> get(String input) {
        if (FrogMod.client.field_1724 == null) return Optional.empty();

        CommandDispatcher<class_2172> commandDispatcher = FrogMod.client.field_1724.field_3944.method_2886();
        try {
            Suggestions suggestions = commandDispatcher.getCompletionSuggestions(commandDispatcher.parse(new StringReader(input), FrogMod.client.field_1724.field_3944.method_2875())).get();
            return suggestions.isEmpty() ? Optional.empty() : Optional.of(suggestions);
        } catch (Exception e) {
            return Optional.empty();
        }
    }
}
