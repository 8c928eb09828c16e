// Stand-in for Minecraft (not its code): the one client instance; tests and the host set its public fields.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Options options = new Options();
    public Font font = new Font();
    public Gui gui = new Gui();
    public Screen screen;
    public LocalPlayer player;
    public ClientLevel level;
    public Entity crosshairPickEntity;
    public boolean singleplayer;
    public int guiWidth = 427, guiHeight = 240;
    private final SoundManager soundManager = new SoundManager();

    public static Minecraft getInstance() { return INSTANCE; }

    public boolean hasSingleplayerServer() { return singleplayer; }

    public SoundManager getSoundManager() { return soundManager; }

    /**
     * Real Minecraft also calls the old screen's removed() here, and with no level loaded it opens
     * the title screen in place of null.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }
}
