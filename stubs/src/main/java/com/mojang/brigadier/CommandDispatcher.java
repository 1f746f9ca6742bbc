// Replacement (stand-in) for Brigadier's CommandDispatcher: small working version written from its callers.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** Holds the command tree; parses, runs and completes command strings (words separated by single spaces). */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root;

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /** Adds the command (merged with one of the same name) and returns its node in the tree. */
    @SuppressWarnings("unchecked")
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        // Returns whatever root.getChild finds under the built node's name after adding it, unlike
        // Brigadier, which returns the freshly built node itself even when addChild merges it into
        // an existing child of that name.
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public ParseResults<S> parse(String command, S source) {
        return parse(new StringReader(command), source);
    }

    public ParseResults<S> parse(StringReader command, S source) {
        return parseNodes(root, new StringReader(command), new CommandContextBuilder<>(source, root));
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContextBuilder<S> contextSoFar) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<ParseResults<S>> potentials = new ArrayList<>();
        int cursor = original.getCursor();
        for (CommandNode<S> child : relevantNodes(node, original)) {
            StringReader reader = new StringReader(original);
            CommandContextBuilder<S> context = contextSoFar.copy();
            try {
                // Only CommandSyntaxException is caught here, so a RuntimeException from a child's
                // parse escapes the whole parse call, unlike Brigadier, which turns it into a
                // syntax error recorded for that child and goes on to the next one.
                child.parse(reader, context);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw error("Expected whitespace to end one argument, but found trailing data", reader);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            context.withCommand(child.getCommand()).withNode(child, cursor, reader.getCursor());
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseNodes(child, reader, context));
            } else {
                potentials.add(new ParseResults<>(context, reader, Map.of()));
            }
        }
        if (potentials.isEmpty()) return new ParseResults<>(contextSoFar, original, errors);
        // Prefer a parse that read all input, then one without errors.
        potentials.sort(Comparator.comparingInt(p -> (p.getReader().canRead() ? 2 : 0) + (p.getExceptions().isEmpty() ? 0 : 1)));
        return potentials.getFirst();
    }

    /** The literal child matching the next word if there is one, else the argument children. */
    private List<CommandNode<S>> relevantNodes(CommandNode<S> node, StringReader reader) {
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode<S> literal) {
                if (literal.matches(reader)) return List.of(child);
            } else {
                arguments.add(child);
            }
        }
        return arguments;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(StringReader input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    /** Runs the parsed command; throws the failed argument's error, or "Unknown command" when nothing runnable parsed. */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            // Throws the first stored error even when several children failed, unlike Brigadier,
            // which rethrows a child's error only when exactly one failed and otherwise reports an
            // unknown command or an incorrect argument.
            if (!parse.getExceptions().isEmpty()) throw parse.getExceptions().values().iterator().next();
            throw error("Unknown command", reader);
        }
        CommandContext<S> context = parse.getContext().build(reader.getString());
        if (context.getCommand() == null) throw error("Unknown command", reader);
        return context.getCommand().run(context);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        return getCompletionSuggestions(parse, parse.getReader().getTotalLength());
    }

    /** Completions for the word at cursor: children of the node before it, each filtering on the partial word. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse, int cursor) {
        CommandContextBuilder<S> context = parse.getContext();
        String full = parse.getReader().getString();
        String truncated = full.substring(0, Math.max(0, Math.min(cursor, full.length())));
        List<CommandContextBuilder.ParsedNode<S>> nodes = context.getNodes();
        CommandNode<S> parent = context.getRootNode();
        int start = nodes.isEmpty() ? parse.getReader().getCursor() : nodes.getLast().end() + 1;
        if (!nodes.isEmpty()) parent = nodes.getLast().node();
        for (int i = 0; i < nodes.size(); i++) {
            var parsed = nodes.get(i);
            if (cursor >= parsed.start() && cursor <= parsed.end()) {
                parent = i == 0 ? context.getRootNode() : nodes.get(i - 1).node();
                start = parsed.start();
                break;
            }
        }
        start = Math.min(start, truncated.length());
        CommandContext<S> built = context.build(truncated);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            try {
                futures.add(child.listSuggestions(built, new SuggestionsBuilder(truncated, start)));
            } catch (CommandSyntaxException ignored) {
                // A node that cannot suggest here offers nothing.
            }
        }
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new))
                .thenApply(v -> Suggestions.merge(futures.stream().map(CompletableFuture::join).toList()));
    }

    private static CommandSyntaxException error(String text, StringReader reader) {
        return new SimpleCommandExceptionType(new LiteralMessage(text)).createWithContext(reader);
    }
}
