// Stand-in for Cobblemon (not its code): a Pokemon type with its name and colour hue.
package com.cobblemon.mod.common.api.types;

public class ElementalType {
    private final String name;
    private final int hue;

    public ElementalType(String name, int hue) {
        this.name = name;
        this.hue = hue;
    }

    public String getName() { return name; }

    public int getHue() { return hue; }

    @Override
    public String toString() { return name; }
}
