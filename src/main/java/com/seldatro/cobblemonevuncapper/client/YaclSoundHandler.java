/*
 * Plays interface sounds on YACL config screens by handling NeoForge mouse-press, mouse-release
 * and post-render screen events. Each handler finds the option list by walking the screen's widget
 * tree and tests the cursor against the list's bounds. It then reaches the list's protected entry
 * and scrollbar lookups through reflection, resolving each method once into a static field. The
 * entry's class simple name decides what kind of row it is: separator, option, or something that
 * plays nothing. Rendering compares the hovered entry and tab with the instance fields from the
 * previous frame, so a hover sound plays only when the target changes. Sounds come from the
 * registry on first use, with vanilla fallbacks, and are scaled by the configured volume.
 */
package com.seldatro.cobblemonevuncapper.client;

import com.seldatro.cobblemonevuncapper.ClientConfig;

import dev.isxander.yacl3.gui.OptionListWidget;
import dev.isxander.yacl3.gui.YACLScreen;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.components.tabs.TabNavigationBar;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

public final class YaclSoundHandler {

    /**
     * Entry under the cursor at the previous render, compared by identity so the hover sound fires
     * once per change rather than every frame.
     */
    private Object lastHoveredEntry = null;
    /**
     * Tab under the cursor at the previous render; it is set to null whenever an option entry is
     * hovered.
     */
    private GuiEventListener lastHoveredTab = null;

    // Cached reflective handles to protected AbstractSelectionList methods
    private static volatile Method getEntryAtPositionMethod = null;
    private static volatile Method getScrollbarPositionMethod = null;

    /**
     * These start as null and are filled by the getters below on first use, so each
     * Cobblemon-or-vanilla choice is made once and then reused.
     */
    private static volatile SoundEvent sndHover = null;
    private static volatile SoundEvent sndClick = null;
    private static volatile SoundEvent sndTab = null;
    private static volatile SoundEvent sndChange = null;

    /**
     * Only left (0) and right (1) presses count. Tabs are checked first, then separators play a
     * lower change sound (pitch 0.85), a right-click on an option plays the change sound, and a
     * left-click plays the click sound. The event is never cancelled, so the press still reaches
     * the screen, and the catch-all keeps any failure from escaping into input handling.
     */
    @SubscribeEvent
    public void onMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
        try {
            if (!(event.getScreen() instanceof YACLScreen screen)) return;
            if (event.getButton() != 0 && event.getButton() != 1) return;

            double mx = event.getMouseX();
            double my = event.getMouseY();

            // The tab bar is tested before the list, so a press on a tab is never also classified
            // as a list row.
            if (isOverTabNavigation(screen, mx, my)) {
                playUi(getTabSound(), 1.0f, 0.7f);
                return;
            }

            OptionListWidget list = findOptionList(screen);
            if (list == null) return;
            if (!pointInList(list, mx, my)) return;

            Object entry = invokeGetEntryAtPosition(list, mx, my);
            if (entry == null) return;

            String entryName = entry.getClass().getSimpleName();

            // Separator rows are handled here, before the broader OptionEntry test, so they get
            // their own pitch.
            if (entryName.contains("GroupSeparatorEntry")
                    || entryName.contains("ListGroupSeparatorEntry")) {
                playUi(getChangeSound(), 0.85f, 0.7f);
                return;
            }

            // Any other row type, such as an empty-list label, stays silent.
            if (!entryName.contains("OptionEntry")) return;

            if (event.getButton() == 1) {
                playUi(getChangeSound(), 1.0f, 0.7f);
                return;
            }

            playUi(getClickSound(), 1.0f, 0.7f);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Runs after the screen has processed a left release over an option row and plays a higher,
     * quieter change sound (pitch 1.2, volume 0.4). A left click on an option therefore sounds
     * twice: click on press, change on release.
     */
    @SubscribeEvent
    public void onMouseReleased(ScreenEvent.MouseButtonReleased.Post event) {
        try {
            if (!(event.getScreen() instanceof YACLScreen screen)) return;
            if (event.getButton() != 0) return;

            OptionListWidget list = findOptionList(screen);
            if (list == null) return;

            double mx = event.getMouseX();
            double my = event.getMouseY();
            if (!pointInList(list, mx, my)) return;

            Object entry = invokeGetEntryAtPosition(list, mx, my);
            if (!isHoverableEntry(entry)) return;

            playUi(getChangeSound(), 1.2f, 0.4f);
        } catch (Throwable ignored) {
        }
    }

    @SubscribeEvent
    public void onScreenRender(ScreenEvent.Render.Post event) {
        try {
            // Leaving a YACL screen clears both trackers, so hovering anything on the next YACL
            // screen counts as a change.
            if (!(event.getScreen() instanceof YACLScreen screen)) {
                lastHoveredEntry = null;
                lastHoveredTab = null;
                return;
            }

            double mx = event.getMouseX();
            double my = event.getMouseY();

            OptionListWidget list = findOptionList(screen);
            Object currentHoveredEntry = null;

            if (list != null && pointInList(list, mx, my)) {
                // The scrollbar strip is excluded, so dragging the scrollbar does not count as
                // hovering the row beside it.
                if (!isOverScrollbar(list, mx)) {
                    Object entry = invokeGetEntryAtPosition(list, mx, my);
                    if (isHoverableEntry(entry)) {
                        currentHoveredEntry = entry;
                    }
                }
            }

            // Moving off an entry stores null without a sound; only entering a different entry
            // plays one.
            if (currentHoveredEntry != lastHoveredEntry) {
                if (currentHoveredEntry != null) {
                    playUi(getHoverSound(), 1.0f, 0.3f);
                }
                lastHoveredEntry = currentHoveredEntry;
            }

            GuiEventListener currentHoveredTab = null;
            // Tabs are only looked up when no entry is hovered, so the two hover sounds cannot
            // fire in the same frame.
            if (currentHoveredEntry == null) {
                currentHoveredTab = findTabAtPosition(screen, mx, my);
            }

            if (currentHoveredTab != lastHoveredTab) {
                if (currentHoveredTab != null) {
                    playUi(getHoverSound(), 1.2f, 0.3f);
                }
                lastHoveredTab = currentHoveredTab;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns true only for class names containing OptionEntry that match none of the separator or
     * empty-label substrings; null gives false.
     */
    private static boolean isHoverableEntry(Object entry) {
        if (entry == null) return false;
        String name = entry.getClass().getSimpleName();

        if (name.contains("GroupSeparatorEntry")) return false;
        if (name.contains("ListGroupSeparatorEntry")) return false;
        if (name.contains("EmptyListLabel")) return false;

        return name.contains("OptionEntry");
    }

    // Depth-first search through the widget tree, bounded to 256 visited nodes
    private static OptionListWidget findOptionList(Screen screen) {
        try {
            ArrayDeque<GuiEventListener> stack = new ArrayDeque<>(screen.children());
            // Counts popped nodes. After 256 the search gives up and returns null, which bounds
            // the per-frame cost even for very deep or self-referencing trees.
            int safety = 256;

            while (!stack.isEmpty() && safety-- > 0) {
                GuiEventListener child = stack.pop();

                if (child instanceof OptionListWidget list) return list;

                if (child instanceof ContainerEventHandler container) {
                    List<? extends GuiEventListener> kids = container.children();
                    // A container reporting null children is skipped rather than failing the whole
                    // search.
                    if (kids == null) continue;
                    for (GuiEventListener kid : kids) {
                        stack.push(kid);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Uses a half-open rectangle: a list at x=10 with width 100 accepts 10 ≤ mx < 110.
     */
    private static boolean pointInList(OptionListWidget list, double mx, double my) {
        int x0 = list.getX();
        int y0 = list.getY();
        int x1 = x0 + list.getWidth();
        int y1 = y0 + list.getHeight();
        return mx >= x0 && mx < x1 && my >= y0 && my < y1;
    }

    /**
     * Calls the protected getScrollbarPosition reflectively and accepts sbPos−2 through sbPos+8
     * inclusive, so sbPos 300 gives 298..308. Any reflection or unboxing failure falls through to
     * the fixed-width estimate.
     */
    private static boolean isOverScrollbar(OptionListWidget list, double mx) {
        try {
            Method m = getScrollbarPositionMethod;
            if (m == null) {
                Class<?> listBase = Class.forName("net.minecraft.client.gui.components.AbstractSelectionList");
                m = listBase.getDeclaredMethod("getScrollbarPosition");
                m.setAccessible(true);
                getScrollbarPositionMethod = m;
            }
            int sbPos = (Integer) m.invoke(list);
            return mx >= sbPos - 2 && mx <= sbPos + 8;
        } catch (Throwable ignored) {
        }

        // Fallback: assume the scrollbar occupies the rightmost 8 pixels
        int right = list.getX() + list.getWidth();
        return mx >= right - 8 && mx < right;
    }

    /**
     * Searches only the screen's top-level TabNavigationBar children and returns the widget under
     * the cursor, which render then compares by identity. Children that are not AbstractWidget are
     * ignored.
     */
    private static GuiEventListener findTabAtPosition(YACLScreen screen, double mx, double my) {
        try {
            for (GuiEventListener child : screen.children()) {
                if (child instanceof TabNavigationBar tabBar) {
                    Optional<GuiEventListener> at = tabBar.getChildAt(mx, my);
                    if (at.isPresent() && at.get() instanceof AbstractWidget) {
                        return at.get();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Unlike findTabAtPosition, any child of the bar counts here, whatever its type.
     */
    private static boolean isOverTabNavigation(YACLScreen screen, double mx, double my) {
        try {
            for (GuiEventListener child : screen.children()) {
                if (child instanceof TabNavigationBar tabBar) {
                    if (tabBar.getChildAt(mx, my).isPresent()) return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * setAccessible is needed because the method is protected on the vanilla list base. Null means
     * either no row at that point or a reflection failure, and callers treat both as no entry.
     */
    private static Object invokeGetEntryAtPosition(OptionListWidget list, double mx, double my) {
        try {
            Method m = getEntryAtPositionMethod;
            if (m == null) {
                Class<?> listBase = Class.forName("net.minecraft.client.gui.components.AbstractSelectionList");
                m = listBase.getDeclaredMethod("getEntryAtPosition", double.class, double.class);
                m.setAccessible(true);
                getEntryAtPositionMethod = m;
            }
            return m.invoke(list, mx, my);
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Prefers the Cobblemon sound and caches the vanilla note-block hat when the lookup yields
     * null.
     */
    private static SoundEvent getHoverSound() {
        SoundEvent s = sndHover;
        if (s != null) return s;

        SoundEvent snd = lookup("cobblemon", "item.pokedex.click_short");
        if (snd == null) snd = SoundEvents.NOTE_BLOCK_HAT.value();
        sndHover = snd;
        return snd;
    }

    private static SoundEvent getClickSound() {
        SoundEvent s = sndClick;
        if (s != null) return s;

        SoundEvent snd = lookup("cobblemon", "gui.click");
        if (snd == null) snd = SoundEvents.NOTE_BLOCK_BELL.value();
        sndClick = snd;
        return snd;
    }

    /**
     * Tries two Cobblemon sounds in turn before falling back to the vanilla bell.
     */
    private static SoundEvent getTabSound() {
        SoundEvent s = sndTab;
        if (s != null) return s;

        SoundEvent snd = lookup("cobblemon", "item.pokedex.open");
        if (snd == null) snd = lookup("cobblemon", "gui.click");
        if (snd == null) snd = SoundEvents.NOTE_BLOCK_BELL.value();
        sndTab = snd;
        return snd;
    }

    private static SoundEvent getChangeSound() {
        SoundEvent s = sndChange;
        if (s != null) return s;

        SoundEvent snd = lookup("cobblemon", "pc.click");
        if (snd == null) snd = SoundEvents.UI_BUTTON_CLICK.value();
        sndChange = snd;
        return snd;
    }

    /**
     * Any exception, such as an invalid identifier, becomes null, which makes the getters take
     * their fallbacks.
     */
    private static SoundEvent lookup(String namespace, String path) {
        try {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, path);
            return BuiltInRegistries.SOUND_EVENT.get(id);
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * The final volume is baseVolume × percent / 100: base 0.7 at 50% gives 0.35. A config read
     * failure assumes 50, and zero or a negative value mutes the sound entirely.
     */
    private static void playUi(SoundEvent sound, float pitch, float baseVolume) {
        try {
            if (sound == null) return;

            int volumePercent;
            try {
                volumePercent = ClientConfig.SOUND_VOLUME.get();
            } catch (Throwable ignored) {
                volumePercent = 50;
            }

            if (volumePercent <= 0) return;

            float volume = baseVolume * (volumePercent / 100f);
            SimpleSoundInstance inst = SimpleSoundInstance.forUI(sound, pitch, volume);
            Minecraft.getInstance().getSoundManager().play(inst);
        } catch (Throwable ignored) {
        }
    }
}
