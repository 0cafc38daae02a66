// Stand-in for Minecraft 1.21.1: sends a slot click to the server's menu and applies it to the client's.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;

public class MultiPlayerGameMode {
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType clickType, Player player) {
        // Stand-in for the click packet.
        Player server = Minecraft.getInstance().serverPlayer;
        AbstractContainerMenu serverMenu = server.containerMenu;
        if (serverMenu != null && serverMenu.containerId == containerId) serverMenu.clicked(slotId, button, clickType, server);
        if (player.containerMenu != null && player.containerMenu.containerId == containerId) player.containerMenu.clicked(slotId, button, clickType, player);
    }
}
