// Stand-in for YACL (not its code): a choice among an enum's constants; a click moves to the next one.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.NameableEnum;
import dev.isxander.yacl3.api.Option;
import net.minecraft.network.chat.Component;

public final class EnumDropdownControllerBuilder<E extends Enum<E>> implements ControllerBuilder<E> {
    public static <E extends Enum<E>> EnumDropdownControllerBuilder<E> create(Option<E> option) {
        return new EnumDropdownControllerBuilder<>();
    }

    @Override public Component format(E v) {
        return v instanceof NameableEnum n ? n.getDisplayName() : Component.literal(v.name());
    }
    @Override public E next(E v) {
        E[] all = v.getDeclaringClass().getEnumConstants();
        return all[(v.ordinal() + 1) % all.length];
    }
}
