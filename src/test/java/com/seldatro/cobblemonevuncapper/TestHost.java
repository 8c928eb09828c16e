/*
 * Boots the mod once per JVM and puts the game into a known state before each test. reset restores
 * every public config value of Config and ClientConfig to its default, then clears the client's
 * screen, player, world, sounds and GUI. The other helpers build an owned Pikachu, install a local
 * player with a given permission level, and give a 427×240 drawing surface along with the texts
 * drawn on it. Further helpers read a written config file and capture what an action prints to
 * stderr.
 */
package com.seldatro.cobblemonevuncapper;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;

/** The mod booted once by the host's own boot (mixins applied), and the state every test starts from. */
public final class TestHost {
    /** The game folder: the working directory, under target/. */
    public static final Path RUN = Path.of("").toAbsolutePath();
    /** The tag of the tests that run in a JVM without YACL installed. */
    public static final String NO_YACL = "no-yacl";
    /**
     * Null until the first boot; kept static, so later calls within the same JVM reuse the booted
     * loader instead of booting again.
     */
    private static ModLoader loader;

    private TestHost() {}

    public static ModLoader boot() throws Exception {
        if (loader == null) loader = ModLoader.boot(RUN);
        return loader;
    }

    /** Opens the config screen that the mod registered, over parent. */
    public static Screen openConfigScreen(Screen parent) throws Exception {
        boot();
        // orElseThrow fails the caller if the mod registered no config screen factory.
        Screen screen = loader.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(loader.container, parent);
        Minecraft.getInstance().setScreen(screen);
        return screen;
    }

    /** Boots, sets every setting back to its default and clears the client. */
    public static void reset() throws Exception {
        boot();
        for (Class<?> config : List.of(Config.class, ClientConfig.class)) {
            for (Field field : config.getFields()) {
                // Only public fields holding a ConfigValue are reset; the generic helper below
                // captures the value's type, so set accepts that value's own default.
                if (field.get(null) instanceof ModConfigSpec.ConfigValue<?> value) reset(value);
            }
        }
        Minecraft mc = Minecraft.getInstance();
        // Clearing the client singleton keeps a screen, player or world left over from an earlier
        // test from changing this test's results.
        mc.screen = null;
        mc.player = null;
        mc.level = null;
        mc.crosshairPickEntity = null;
        mc.singleplayer = false;
        mc.options.hideGui = false;
        // Emptied so that sound tests count played sounds from zero.
        mc.getSoundManager().played.clear();
        mc.gui = new net.minecraft.client.gui.Gui();
    }

    private static <T> void reset(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    public static Pokemon pokemon(ServerPlayer owner) {
        // A level-25 Pikachu with one electric type and no second type; its name is what owner
        // messages such as the max-IV notice show.
        Pokemon pokemon = new Pokemon("Pikachu", 25, new ElementalType("electric", 50), null);
        pokemon.ownerPlayer = owner;
        return pokemon;
    }

    public static LocalPlayer player(int permissionLevel) {
        LocalPlayer player = new LocalPlayer();
        player.permissionLevel = permissionLevel;
        Minecraft.getInstance().player = player;
        return player;
    }

    public static GuiGraphics graphics() {
        return new GuiGraphics(427, 240);
    }

    public static List<String> texts(GuiGraphics g) {
        return g.texts.stream().map(GuiGraphics.Text::text).toList();
    }

    public static String read(String configFile) throws Exception {
        return Files.readString(RUN.resolve("config").resolve(configFile));
    }

    /** What the mod logged while action ran. */
    public static String logged(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes printed text reach the buffer at once, and the finally block restores
        // the real stderr even if the action throws.
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }
}
