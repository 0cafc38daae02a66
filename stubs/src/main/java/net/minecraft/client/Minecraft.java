// Stand-in for Minecraft 1.21.1.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final SoundManager soundManager = new SoundManager();
    public final Font font = new Font();
    public Player player;
    public Level level;
    public Screen screen;
    public MultiPlayerGameMode gameMode;
    // The integrated server's player for this client, standing in for the connection.
    public ServerPlayer serverPlayer;
    // GUI-scaled window size.
    public int width = 480, height = 270;

    private Minecraft() {}

    public static Minecraft getInstance() { return INSTANCE; }

    public SoundManager getSoundManager() { return soundManager; }

    /**
     * A null screen stays null here, where Minecraft opens the title or death screen in some
     * cases.
     */
    public void setScreen(Screen screen) {
        if (this.screen != null && this.screen != screen) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, width, height);
    }
}
