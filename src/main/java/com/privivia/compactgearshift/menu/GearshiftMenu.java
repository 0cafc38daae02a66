package com.privivia.compactgearshift.menu;

import static com.privivia.compactgearshift.menu.GearshiftLayout.*;

import com.privivia.compactgearshift.CompactGearshift;
import com.privivia.compactgearshift.block.GearshiftBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * The Gearshift's menu: four frequency slots over the block entity's frequency items, then the
 * player's inventory and hotbar.
 */
public class GearshiftMenu extends AbstractContainerMenu {

    public final BlockPos pos;
    /** Null where no gearshift stands at {@link #pos}. */
    public final GearshiftBlockEntity blockEntity;
    /** Set by the screen while the redstone drawer shows the link slots; the frequency slots are active only then. */
    public boolean linksVisible;

    public GearshiftMenu(int windowId, Inventory inv, BlockPos pos) {
        super(CompactGearshift.GEARSHIFT_MENU.get(), windowId);
        this.pos = pos;
        this.blockEntity = inv.player.level().getBlockEntity(pos) instanceof GearshiftBlockEntity be ? be : null;

        // Slots 0 and 1 are the shift-up items, 2 and 3 the shift-down items. They hold copies that the
        // screen sets, so no real item goes in or out of them.
        ItemStackHandler items = blockEntity != null ? blockEntity.frequencyItems : new ItemStackHandler(4);
        int[][] places = {{FREQ_X1, FREQ_UP_Y}, {FREQ_X2, FREQ_UP_Y}, {FREQ_X1, FREQ_DOWN_Y}, {FREQ_X2, FREQ_DOWN_Y}};
        for (int i = 0; i < 4; i++) {
            addSlot(new SlotItemHandler(items, i, places[i][0], places[i][1]) {
                @Override
                public boolean isActive() { return linksVisible; }

                @Override
                public boolean mayPlace(ItemStack stack) { return false; }

                @Override
                public boolean mayPickup(Player player) { return false; }
            });
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inv, 9 + row * 9 + col, INV_X + col * 18, INV_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inv, col, INV_X + col * 18, HOTBAR_Y));
        }
    }

    /** Shift-clicks move nothing, so nothing ever moves into the frequency slots. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return blockEntity != null && blockEntity.canPlayerUse(player);
    }
}
