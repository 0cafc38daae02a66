// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: the server's player; opening a menu also opens it on the client.
package net.minecraft.server.level;

import io.netty.buffer.*;
import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(Level level, Vec3 position) {
        super(level, position);
    }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        ByteBuf bytes = Unpooled.buffer();
        extraDataWriter.accept(new RegistryFriendlyByteBuf(bytes));
        // Stand-in for the open-screen packet: the client makes its menu from the same bytes.
        MenuScreens.create(menu.getType(), Minecraft.getInstance(), containerCounter, provider.getDisplayName(),
                new RegistryFriendlyByteBuf(bytes));
        return OptionalInt.of(containerCounter);
    }
}
