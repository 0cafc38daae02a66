/*
 * Offers JEI one drop target per frequency slot, but only while the menu's link slots are visible
 * and the dragged ingredient is an item stack. Each target covers its slot's 16 by 16 square in
 * screen coordinates. A drop hands the screen a one-item copy of the stack.
 */
package com.privivia.compactgearshift.compat.jei;

import com.privivia.compactgearshift.client.GearshiftScreen;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.handlers.IGhostIngredientHandler;
import mezz.jei.api.ingredients.ITypedIngredient;

import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Lets an item stack dragged from JEI drop onto a frequency slot, while the link slots are shown.
 */
public class GearshiftGhostIngredientHandler implements IGhostIngredientHandler<GearshiftScreen> {

    @Override
    public <I> List<Target<I>> getTargetsTyped(GearshiftScreen gui, ITypedIngredient<I> ingredient, boolean doStart) {
        List<Target<I>> targets = new ArrayList<>();
        // With the drawer closed, JEI gets an empty list, so nothing in the screen can take a
        // drop.
        if (!gui.getMenu().linksVisible || !(ingredient.getIngredient() instanceof ItemStack)) return targets;
        // Indexes 0 to 3 are the frequency slots, since the menu adds them before the inventory
        // slots.
        for (int i = 0; i < 4; i++) {
            Slot slot = gui.getMenu().slots.get(i);
            Rect2i area = new Rect2i(gui.getGuiLeft() + slot.x, gui.getGuiTop() + slot.y, 16, 16);
            int slotIndex = i;
            targets.add(new Target<>() {
                @Override
                public Rect2i getArea() {
                    return area;
                }

                @Override
                public void accept(I dropped) {
                    // copyWithCount(1) makes a dragged stack of any size set exactly one item, for
                    // example 64 diamonds become 1.
                    gui.acceptGhostFrequencyItem(slotIndex, ((ItemStack) dropped).copyWithCount(1));
                }
            });
        }
        return targets;
    }

    @Override
    public void onComplete() {
    }
}
