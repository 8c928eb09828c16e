// Stand-in for YACL (not its code): turns a control's value into the text it shows.
package dev.isxander.yacl3.api.controller;

import net.minecraft.network.chat.Component;

public interface ValueFormatter<T> {
    Component format(T value);
}
