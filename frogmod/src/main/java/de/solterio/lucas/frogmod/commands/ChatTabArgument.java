/*
 * Brigadier argument type that turns a typed word into a ChatTab from TabManager.tabs. It matches
 * names case-insensitively and skips disabled or hidden tabs. Suggestions use the same filter, so
 * only names that parse are offered.
 */
package de.solterio.lucas.frogmod.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import de.solterio.lucas.frogmod.chat.ChatTab;
import de.solterio.lucas.frogmod.chat.TabManager;

import java.util.concurrent.CompletableFuture;

public class ChatTabArgument implements ArgumentType<ChatTab> {
    @Override
    public ChatTab parse(StringReader reader) throws CommandSyntaxException {
        // readString accepts a quoted string or an unquoted word, so a tab name containing a space
        // must be quoted; lowercasing makes TabName and tabname equivalent, and the first matching
        // tab in list order wins.
        String name = reader.readString().toLowerCase();
        for (var tab : TabManager.tabs) {
            if (tab.name.toLowerCase().equals(name) && !tab.isTabDisabled() && !tab.isTabHidden()) {
                return tab;
            }
        }

        // The message echoes the lowercased input, not the text as typed.
        Message errorMessage = new LiteralMessage("No tab with name '" + name + "' found");
        throw new CommandSyntaxException(new SimpleCommandExceptionType(errorMessage), errorMessage);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Prefix match on the lowercased remaining input, but each suggestion keeps the tab's own
        // casing: typing pa offers a tab named Party.
        String remaining = builder.getRemaining().toLowerCase();

        for (var tab : TabManager.tabs) {
            if (!tab.isTabDisabled() && !tab.isTabHidden() && tab.name.toLowerCase().startsWith(remaining)) {
                builder.suggest(tab.name);
            }
        }

        return builder.buildFuture();
    }
}
