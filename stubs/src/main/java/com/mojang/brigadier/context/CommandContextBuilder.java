// Replacement (stand-in) for Brigadier's CommandContextBuilder: small working version written from its callers.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A context being built while parsing: source, arguments, matched nodes with their input ranges. */
public class CommandContextBuilder<S> {
    /** A matched node and the input range [start, end) it was read from. */
    public record ParsedNode<S>(CommandNode<S> node, int start, int end) {
    }

    private final S source;
    private final CommandNode<S> root;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private final List<ParsedNode<S>> nodes = new ArrayList<>();
    private Command<S> command;

    public CommandContextBuilder(S source, CommandNode<S> root) {
        this.source = source;
        this.root = root;
    }

    public S getSource() {
        return source;
    }

    public CommandNode<S> getRootNode() {
        return root;
    }

    public Map<String, Object> getArguments() {
        return arguments;
    }

    public Command<S> getCommand() {
        return command;
    }

    public List<ParsedNode<S>> getNodes() {
        return nodes;
    }

    public CommandContextBuilder<S> withArgument(String name, Object value) {
        arguments.put(name, value);
        return this;
    }

    public CommandContextBuilder<S> withCommand(Command<S> command) {
        this.command = command;
        return this;
    }

    /**
     * Records only the node and its span, unlike Brigadier, whose builder also widens the
     * context's overall range and takes the node's redirect modifier and fork flag.
     */
    public CommandContextBuilder<S> withNode(CommandNode<S> node, int start, int end) {
        nodes.add(new ParsedNode<>(node, start, end));
        return this;
    }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(source, root);
        copy.arguments.putAll(arguments);
        copy.nodes.addAll(nodes);
        copy.command = command;
        return copy;
    }

    public CommandContext<S> build(String input) {
        return new CommandContext<>(source, input, arguments, command, nodes.stream().map(ParsedNode::node).toList());
    }
}
