/*
 * Drives the native config screen used when YACL is missing, and the server command it sends.
 * Buttons are found by label and row controls by screen position. The tests check paging and
 * control behaviour, what Save and Cancel write in singleplayer, which commands Save sends in
 * multiplayer, and how the server command handles operators and bad values. Each test starts from
 * TestHost.reset(), and saved results are checked by reading the TOML files back as text.
 */
package com.seldatro.cobblemonevuncapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.seldatro.cobblemonevuncapper.client.NativeConfigScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

/** Without YACL installed: the native screen and the server command it sends. */
@Tag(TestHost.NO_YACL)
class ConfigScreensTest {
    private static final String COMMON = "cobblemonevuncapper-common.toml";
    private static final String CLIENT = "cobblemonevuncapper-client.toml";
    private final Minecraft mc = Minecraft.getInstance();
    private final Screen parent = new PCGUI();

    @BeforeEach
    void setUp() throws Exception {
        TestHost.reset();
    }

    /**
     * Takes the first button whose label matches exactly. If there is none, the test fails with
     * that label named.
     */
    private Button button(String label) {
        return mc.screen.children().stream().filter(w -> w instanceof Button b && b.getMessage().getString().equals(label))
                .map(Button.class::cast).findFirst().orElseThrow(() -> new AssertionError("no button " + label));
    }

    /** The control of the native screen's row on this page. */
    private AbstractWidget row(int index) {
        // Rows sit at x 250 starting at y 108, 30 pixels apart, so row 2 is the control at y 168.
        return mc.screen.children().stream().map(AbstractWidget.class::cast)
                .filter(w -> w.getX() == 250 && w.getY() == 108 + 30 * index).findFirst().orElseThrow();
    }

    /**
     * Renders the current screen once into fresh graphics and returns the texts drawn, which is
     * how page contents are checked.
     */
    private List<String> labels() {
        var g = TestHost.graphics();
        mc.screen.render(g, 0, 0, 0f);
        return TestHost.texts(g);
    }

    @Test
    void withoutYaclTheNativeScreenOpensWithTabsPagesAndControls() throws Exception {
        // Permission level 0 can still edit once singleplayer is set, which the OFF-to-ON toggle
        // below relies on.
        TestHost.player(0);
        mc.singleplayer = true;
        assertInstanceOf(NativeConfigScreen.class, TestHost.openConfigScreen(parent));
        assertTrue(labels().containsAll(List.of("Total EV cap", "Special Defense EVs enabled", "Page 1/4")));
        // The back button is inactive on the first page. The forward button moves to page 2 of 4,
        // whose rows replace those of page 1.
        assertFalse(button("<").active);
        button(">").onPress();
        assertTrue(labels().containsAll(List.of("Speed EVs enabled", "HP per-stat cap", "Page 2/4")));
        assertFalse(labels().contains("Total EV cap"));
        button("<").onPress();

        // Row 2 on the first page is the unlimited mode toggle, which the save test later finds
        // written as unlimited_mode = true.
        assertEquals("OFF", ((Button) row(2)).getMessage().getString());
        ((Button) row(2)).onPress();
        assertEquals("ON", ((Button) row(2)).getMessage().getString());
        // The box accepts digits only. "6a" is refused as a whole, since keeping the 6 would have
        // produced 6600 after inserting 600.
        EditBox total = (EditBox) row(0);
        total.setValue("");
        total.insertText("6a");
        total.insertText("600");
        assertEquals("600", total.getValue());

        button("IV Settings").onPress();
        assertTrue(labels().contains("Total IV cap"));
        // On the client tab, row 3 cycles the chat colour to Red. Row 6 cycles the HUD position
        // from the default TOP_RIGHT to the next enum entry, MIDDLE_LEFT.
        button("Client-Side").onPress();
        ((Button) row(3)).onPress();
        assertEquals("Red", ((Button) row(3)).getMessage().getString());
        ((Button) row(6)).onPress();
        assertEquals("Middle Left", ((Button) row(6)).getMessage().getString());
        button("IV UI").onPress();
        assertTrue(labels().contains("Show IV gain messages"));
    }

    @Test
    void singleplayerSaveWritesChangesAndReturnsWhileCancelWritesNothing() throws Exception {
        TestHost.player(0);
        mc.singleplayer = true;
        TestHost.openConfigScreen(parent);
        ((EditBox) row(0)).setValue("600");
        ((Button) row(2)).onPress();
        button("Client-Side").onPress();
        ((Button) row(3)).onPress();
        // Save writes both the common and the client file and returns to the parent screen.
        button("Save").onPress();
        assertSame(parent, mc.screen);
        assertTrue(TestHost.read(COMMON).contains("total_ev_cap = 600"));
        assertTrue(TestHost.read(COMMON).contains("unlimited_mode = true"));
        assertTrue(TestHost.read(CLIENT).contains("chat_message_color = \"red\""));

        // An emptied box is not applied on save, so the cap keeps the 600 saved just before.
        TestHost.openConfigScreen(parent);
        ((EditBox) row(0)).setValue("");
        button("Save").onPress();
        assertEquals(600, Config.TOTAL_EV_CAP.get());

        // The file text is captured before toggling, so Cancel can be shown to leave both the live
        // value and the file untouched.
        String common = TestHost.read(COMMON);
        TestHost.openConfigScreen(parent);
        ((Button) row(2)).onPress();
        button("Cancel").onPress();
        assertTrue(Config.UNLIMITED_MODE.get());
        assertEquals(common, TestHost.read(COMMON));
        assertSame(parent, mc.screen);
    }

    @Test
    void multiplayerSaveSendsOneCommandPerChangedGameplayValueOnlyForOperators() throws Exception {
        // With singleplayer not set here, a level 2 player's Save sends one command for the single
        // changed value. The local cap stays at its default 1512 until the server applies it.
        LocalPlayer op = TestHost.player(2);
        TestHost.openConfigScreen(parent);
        ((EditBox) row(0)).setValue("600");
        button("Save").onPress();
        assertEquals(List.of("evuncapper set total_ev_cap 600"), op.connection.sentCommands);
        assertEquals(1512, Config.TOTAL_EV_CAP.get());

        // A level 0 player in multiplayer gets read-only controls. The toggle is inactive, typed
        // text is ignored, and Save sends nothing.
        LocalPlayer player = TestHost.player(0);
        TestHost.openConfigScreen(parent);
        assertFalse(row(2).active);
        ((EditBox) row(0)).insertText("9");
        assertEquals("1512", ((EditBox) row(0)).getValue());
        button("Save").onPress();
        assertTrue(player.connection.sentCommands.isEmpty());
    }

    @Test
    void serverCommandSetsAndSavesGoodValuesForOperatorsOnly() throws Exception {
        // An operator source at level 2 runs the command. It returns 1, updates the live value,
        // saves the file, and answers with the value read back.
        CommandDispatcher<CommandSourceStack> dispatcher = TestHost.boot().commands;
        CommandSourceStack op = new CommandSourceStack(2);
        assertEquals(1, dispatcher.execute("evuncapper set total_ev_cap 600", op));
        assertEquals(600, Config.TOTAL_EV_CAP.get());
        assertTrue(TestHost.read(COMMON).contains("total_ev_cap = 600"));
        assertEquals("Set total_ev_cap to 600", op.successes.get(0).getString());

        // Each bad input returns 0: an unknown key, text where a number belongs, a cap of 10000,
        // and a word that is not a boolean. None of them changes a stored value.
        for (String bad : List.of("nope 1", "total_ev_cap abc", "total_ev_cap 10000", "unlimited_mode maybe")) {
            assertEquals(0, dispatcher.execute("evuncapper set " + bad, op), bad);
        }
        // The first failure recorded is the unknown-key one, since that input came first.
        assertEquals("Unknown setting: nope", op.failures.get(0).getString());
        assertEquals(600, Config.TOTAL_EV_CAP.get());
        assertFalse(Config.UNLIMITED_MODE.get());
        // A level 0 source fails the requires(2) check, so Brigadier throws a syntax exception
        // instead of returning 0.
        assertThrows(CommandSyntaxException.class,
                () -> dispatcher.execute("evuncapper set total_ev_cap 700", new CommandSourceStack(0)));
    }
}
