// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player {
    private final Level level;
    private final Vec3 position;
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, Vec3 position) {
        this.level = level;
        this.position = position;
    }

    public Level level() { return level; }
    public Inventory getInventory() { return inventory; }
    public Vec3 position() { return position; }
    public double distanceToSqr(Vec3 pos) { return position.distanceToSqr(pos); }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        // Leaves null, unlike Minecraft, which falls back to the player's inventory menu.
        containerMenu = null;
    }
}
