package com.seldatro.cobblemonevuncapper.client;

import net.minecraft.network.chat.Component;

/**
 * Config choices for the HUD placement; each maps the lowercase id stored in the config to its
 * display label. The ids are the nine names accepted by ClientConfig.HUD_POSITION's validator.
 */
public enum HudPosition {
    /**
     * The ids are what the config file stores and must match the validator's list. Renaming one
     * makes saved configs fall back to TOP_RIGHT. The declaration order is the order the screen's
     * button cycles through.
     */
    TOP_LEFT("top_left", "Top Left"),
    TOP_CENTER("top_center", "Top Center"),
    TOP_RIGHT("top_right", "Top Right"),
    MIDDLE_LEFT("middle_left", "Middle Left"),
    MIDDLE_CENTER("middle_center", "Middle Center"),
    MIDDLE_RIGHT("middle_right", "Middle Right"),
    BOTTOM_LEFT("bottom_left", "Bottom Left"),
    BOTTOM_CENTER("bottom_center", "Bottom Center"),
    BOTTOM_RIGHT("bottom_right", "Bottom Right");

    private final String id;
    private final String display;

    HudPosition(String id, String display) {
        this.id = id;
        this.display = display;
    }

    public String getId() {
        return id;
    }

    /**
     * Null or unknown ids fall back to TOP_RIGHT, the config default; matching ignores case.
     */
    public static HudPosition fromId(String s) {
        if (s == null) return TOP_RIGHT;
        // Matching ignores case, so "TOP_LEFT" also finds TOP_LEFT.
        for (HudPosition p : values()) if (p.id.equalsIgnoreCase(s)) return p;
        return TOP_RIGHT;
    }

    public Component getDisplayName() {
        return Component.literal(display);
    }
}
