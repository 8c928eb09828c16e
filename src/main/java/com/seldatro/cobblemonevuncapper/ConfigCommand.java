package com.seldatro.cobblemonevuncapper;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * The server command "evuncapper set <key> <value>" that the native config screen sends in
 * multiplayer, so the server applies and checks each changed gameplay setting.
 */
public final class ConfigCommand {

    private ConfigCommand() {}

    public static void register(RegisterCommandsEvent event) {
        // Permission level 2 limits the command to operators, so a level-0 source fails the
        // requirement before set runs. word() arguments stop at a space, so keys and values are
        // single tokens.
        event.getDispatcher().register(Commands.literal("evuncapper")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("set")
                        .then(Commands.argument("key", StringArgumentType.word())
                                .then(Commands.argument("value", StringArgumentType.word())
                                        .executes(ConfigCommand::set)))));
    }

    /**
     * An unknown key, or a value its setting refuses, changes nothing and answers with an error; a
     * good value is set and the common config saved.
     */
    private static int set(CommandContext<CommandSourceStack> context) {
        String key = StringArgumentType.getString(context, "key");
        String value = StringArgumentType.getString(context, "value");
        // Only keys in Config.gameplayValues() can be set. Any other name is answered as unknown.
        Config.Value<?> setting = Config.gameplayValues().get(key);
        if (setting == null) {
            context.getSource().sendFailure(Component.literal("Unknown setting: " + key));
            return 0;
        }
        try {
            // A refused value throws IllegalArgumentException before anything changes. The test
            // shows "abc", 10000 and "maybe" all end here with 0.
            setting.setFromCommand(value);
        } catch (IllegalArgumentException e) {
            context.getSource().sendFailure(Component.literal("Invalid value for " + key + ": " + value));
            return 0;
        }
        // The config is saved only after a successful set, so a refused value never reaches the
        // file.
        Config.SPEC.save();
        // The reply reads the value back from the setting instead of echoing the raw argument.
        // true also broadcasts it to other operators.
        context.getSource().sendSuccess(() -> Component.literal("Set " + key + " to " + setting.commandValue()), true);
        return 1;
    }
}
