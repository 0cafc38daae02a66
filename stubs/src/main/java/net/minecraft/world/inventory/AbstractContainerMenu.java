// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.inventory;

import java.util.*;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public void removed(Player player) {}

    /** A pickup swaps the carried stack with the slot's, a quick move asks quickMoveStack, a throw drops the carried stack. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Outside the window the carried stack just vanishes here, and pickups only swap, unlike
        // Minecraft, which drops the stack and merges or splits stacks by button.
        if (slotId == -999) {
            carried = ItemStack.EMPTY;
        } else if (slotId >= 0 && slotId < slots.size() && clickType == ClickType.QUICK_MOVE) {
            quickMoveStack(player, slotId);
        } else if (slotId >= 0 && slotId < slots.size() && clickType == ClickType.PICKUP) {
            Slot slot = slots.get(slotId);
            if (!slot.mayPickup(player) || !carried.isEmpty() && !slot.mayPlace(carried)) return;
            ItemStack taken = slot.getItem();
            slot.set(carried);
            carried = taken;
        }
    }
}
