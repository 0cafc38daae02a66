// Stand-in for Minecraft 1.21.1: the client's player; closing a menu also closes it on the server.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, Vec3 position) {
        super(level, position);
    }

    @Override
    public void closeContainer() {
        // Stand-in for the close packet.
        Minecraft.getInstance().serverPlayer.closeContainer();
        super.closeContainer();
    }
}
