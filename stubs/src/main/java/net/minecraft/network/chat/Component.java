// Stand-in for Minecraft (not its code): chat text (own text, style, siblings).
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent literal(String text) { return new MutableComponent(text); }

    static MutableComponent empty() { return new MutableComponent(""); }

    String getString();

    Style getStyle();

    List<Component> getSiblings();
}
