package com.privivia.compactgearshift.compat.jei;

import com.privivia.compactgearshift.CompactGearshift;
import com.privivia.compactgearshift.client.GearshiftScreen;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;

import net.minecraft.client.renderer.Rect2i;
import net.minecraft.resources.ResourceLocation;

/**
 * Teaches JEI the Gearshift screen: a ghost-ingredient handler for drag-and-drop,
 * and the screen's extra areas outside the main container.
 */
@JeiPlugin
public class CompactGearshiftJeiPlugin implements IModPlugin {
    private static final ResourceLocation ID =
        ResourceLocation.fromNamespaceAndPath(CompactGearshift.MODID, "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return ID;
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        registration.addGhostIngredientHandler(GearshiftScreen.class, new GearshiftGhostIngredientHandler());
        // JEI must know our panels in order to move them out of the way when its overlays open.
        registration.addGuiContainerHandler(GearshiftScreen.class, new IGuiContainerHandler<GearshiftScreen>() {
            @Override
            public List<Rect2i> getGuiExtraAreas(GearshiftScreen screen) {
                return screen.getExtraAreas();
            }
        });
    }
}
