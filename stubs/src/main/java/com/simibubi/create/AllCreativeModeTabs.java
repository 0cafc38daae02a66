// Stand-in for Create 6.
package com.simibubi.create;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.*;

public class AllCreativeModeTabs {
    private static final DeferredRegister<CreativeModeTab> REGISTER = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, Create.ID);

    /**
     * Empty tabs here; Create builds its own with title, icon and items.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> BASE_CREATIVE_TAB = REGISTER.register("base", CreativeModeTab::new);
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> PALETTES_CREATIVE_TAB = REGISTER.register("palettes", CreativeModeTab::new);

    public static void register(IEventBus modEventBus) {
        REGISTER.register(modEventBus);
    }
}
