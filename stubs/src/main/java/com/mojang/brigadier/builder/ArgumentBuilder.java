// Stand-in for Mojang (not its code): a command tree node (literal if type is null) with its children.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final String name;
    public final ArgumentType<?> type;
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Predicate<S> requirement = s -> true;
    public Command<S> command;

    protected ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> child) {
        // A child with the same name is replaced outright here, losing its subtree; real Brigadier
        // merges the two nodes, keeping the old children.
        children.removeIf(c -> c.name.equals(child.name));
        children.add(child);
        return getThis();
    }

    public T requires(Predicate<S> requirement) { this.requirement = requirement; return getThis(); }

    public T executes(Command<S> command) { this.command = command; return getThis(); }

    public String getName() { return name; }

    public List<ArgumentBuilder<S, ?>> getChildren() { return children; }
}
