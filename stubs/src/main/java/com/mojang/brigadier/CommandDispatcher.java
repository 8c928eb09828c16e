// Stand-in for Mojang (not its code): holds the command tree and parses and runs text word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public LiteralArgumentBuilder<S> getRoot() { return root; }

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    // A literal matches its own word, else the first visible argument node whose type parses it.
    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> args = new HashMap<>();
        // Input is split on single spaces, so every node takes exactly one word; real Brigadier
        // reads from a StringReader, where the argument type decides how much text it consumes.
        for (String word : input.split(" ", -1)) {
            ArgumentBuilder<S, ?> next = node.children.stream().filter(c -> c.type == null
                    && c.name.equals(word) && c.requirement.test(source)).findFirst().orElse(null);
            CommandSyntaxException bad = unknown(input);
            for (ArgumentBuilder<S, ?> c : node.children) {
                if (next != null || c.type == null || !c.requirement.test(source)) continue;
                try {
                    args.put(c.name, c.type.parse(word));
                    next = c;
                } catch (CommandSyntaxException e) { bad = e; }
            }
            if (next == null) throw bad;
            node = next;
        }
        if (node.command == null) throw unknown(input);
        return node.command.run(new CommandContext<>(source, args));
    }

    private static CommandSyntaxException unknown(String input) {
        return new CommandSyntaxException("Unknown or incomplete command: " + input);
    }
}
