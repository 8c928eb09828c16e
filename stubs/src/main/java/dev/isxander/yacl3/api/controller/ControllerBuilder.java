// Stand-in for YACL (not its code): how an option's value is shown, accepted and changed by a click.
package dev.isxander.yacl3.api.controller;

import net.minecraft.network.chat.Component;

public interface ControllerBuilder<T> {
    default Component format(T value) { return Component.literal(String.valueOf(value)); }
    default T accept(T value) { return value; }
    default T next(T value) { return value; }
}
