// Stand-in for YACL (not its code): an on/off control; a click flips it.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;
import java.util.function.Function;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public final class BooleanControllerBuilder implements ControllerBuilder<Boolean> {
    private boolean coloured;
    private Function<Boolean, Component> formatter;

    public static BooleanControllerBuilder create(Option<Boolean> option) { return new BooleanControllerBuilder(); }
    public BooleanControllerBuilder coloured(boolean c) { coloured = c; return this; }
    public BooleanControllerBuilder valueFormatter(Function<Boolean, Component> f) { formatter = f; return this; }

    @Override public Component format(Boolean v) {
        if (formatter != null) return formatter.apply(v);
        var text = Component.literal(v ? "True" : "False");
        return coloured ? text.withStyle(v ? ChatFormatting.GREEN : ChatFormatting.RED) : text;
    }
    @Override public Boolean next(Boolean v) { return !v; }
}
