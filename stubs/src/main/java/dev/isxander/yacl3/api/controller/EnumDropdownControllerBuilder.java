// Stand-in for YACL (not its code): a choice among an enum's constants; a click moves to the next one.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;
import net.minecraft.network.chat.Component;

public final class EnumDropdownControllerBuilder<E extends Enum<E>> implements ControllerBuilder<E> {
    private ValueFormatter<E> formatter = v -> Component.literal(v.name());

    public static <E extends Enum<E>> EnumDropdownControllerBuilder<E> create(Option<E> option) {
        return new EnumDropdownControllerBuilder<>();
    }
    public EnumDropdownControllerBuilder<E> formatValue(ValueFormatter<E> f) { formatter = f; return this; }

    @Override public Component format(E v) { return formatter.format(v); }
    @Override public E next(E v) {
        E[] all = v.getDeclaringClass().getEnumConstants();
        return all[(v.ordinal() + 1) % all.length];
    }
}
