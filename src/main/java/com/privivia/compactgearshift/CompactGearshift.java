/*
 * Wires the gearshift into the game at mod load. Static deferred registers declare the block, its
 * item, the block entity type and the menu type, and the constructor attaches each register to the
 * mod event bus so the entries are created during registration. The constructor also adds
 * listeners that put the item into Create's base creative tab and register five client-to-server
 * packet types, each handed to its payload's static handle method. A client-only nested subscriber
 * binds the menu to its screen, and the block entity to Create's split-shaft renderer and Flywheel
 * visual.
 */
package com.privivia.compactgearshift;

import com.privivia.compactgearshift.block.GearshiftBlock;
import com.privivia.compactgearshift.block.GearshiftBlockEntity;
import com.privivia.compactgearshift.client.GearshiftScreen;
import com.privivia.compactgearshift.menu.GearshiftMenu;
import com.privivia.compactgearshift.network.ConfigureGearRatiosPayload;
import com.privivia.compactgearshift.network.ManualShiftPayload;
import com.privivia.compactgearshift.network.SetFrequencyItemPayload;
import com.privivia.compactgearshift.network.SetGearPayload;
import com.privivia.compactgearshift.network.SetRedstoneCompatiblePayload;
import com.simibubi.create.AllCreativeModeTabs;
import com.simibubi.create.content.kinetics.transmission.SplitShaftRenderer;
import com.simibubi.create.content.kinetics.transmission.SplitShaftVisual;

import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Main entry point for the Compact Gearshift mod.
 *
 * Registers the Gearshift block, its block entity, menu type, and creative tab entry.
 */
@Mod(CompactGearshift.MODID)
public class CompactGearshift {

    public static final String MODID = "compact_gearshift";

    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, MODID);

    /**
     * noOcclusion keeps the block from hiding the faces of its neighbours.
     * requiresCorrectToolForDrops means breaking it without a suitable tool gives no drop.
     */
    public static final DeferredBlock<GearshiftBlock> GEARSHIFT = BLOCKS.register("gearshift",
            () -> new GearshiftBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .sound(SoundType.METAL)
                    .strength(3.5f)
                    .noOcclusion()
                    .requiresCorrectToolForDrops()));

    /**
     * The item reuses the "gearshift" path; it lives in the item registry, so it does not clash
     * with the block of the same name.
     */
    public static final DeferredItem<BlockItem> GEARSHIFT_ITEM =
            ITEMS.registerSimpleBlockItem("gearshift", GEARSHIFT);

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GearshiftBlockEntity>> GEARSHIFT_BE =
            registerGearshiftBlockEntity();
    /**
     * The factory lambda names GEARSHIFT_BE, which Java rejects as a self-reference inside that
     * field's own initializer; registering from a method avoids this. The lambda reads the holder
     * only when a block entity is created, after registration has bound it.
     */
    private static DeferredHolder<BlockEntityType<?>, BlockEntityType<GearshiftBlockEntity>> registerGearshiftBlockEntity() {
        // build(null) passes no data-fixer type.
        return BLOCK_ENTITIES.register("gearshift",
                () -> BlockEntityType.Builder
                        .of((pos, state) -> new GearshiftBlockEntity(GEARSHIFT_BE.get(), pos, state), GEARSHIFT.get())
                        .build(null));
    }

    /**
     * The client rebuilds the menu from the extra data the server sends when opening it, so that
     * buffer must start with the gearshift's block position.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<GearshiftMenu>> GEARSHIFT_MENU =
            MENUS.register("gearshift",
                    () -> IMenuTypeExtension.create((windowId, inv, buf) ->
                            new GearshiftMenu(windowId, inv, buf.readBlockPos())));

    /**
     * Each register must be added to the mod bus here, before the registry events fire. A register
     * left out would leave its holders unbound, and their get() calls would fail.
     */
    public CompactGearshift(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        MENUS.register(modEventBus);

        modEventBus.addListener(this::addCreative);
        modEventBus.addListener(this::registerPayloads);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Only Create's base tab receives the item; building any other tab passes through
        // unchanged.
        if (event.getTabKey() == AllCreativeModeTabs.BASE_CREATIVE_TAB.getKey()) {
            event.accept(GEARSHIFT_ITEM);
        }
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // "1" is the protocol version for this mod's payloads, and both sides must agree on it.
        PayloadRegistrar registrar = event.registrar("1");
        // Every payload is playToServer: the client sends it, and the server runs its static
        // handle method.
        registrar.playToServer(ConfigureGearRatiosPayload.TYPE,
                ConfigureGearRatiosPayload.STREAM_CODEC,
                (payload, ctx) -> ConfigureGearRatiosPayload.handle(payload, ctx));
        registrar.playToServer(ManualShiftPayload.TYPE,
                ManualShiftPayload.STREAM_CODEC,
                (payload, ctx) -> ManualShiftPayload.handle(payload, ctx));
        registrar.playToServer(SetFrequencyItemPayload.TYPE,
                SetFrequencyItemPayload.STREAM_CODEC,
                (payload, ctx) -> SetFrequencyItemPayload.handle(payload, ctx));
        registrar.playToServer(SetRedstoneCompatiblePayload.TYPE,
                SetRedstoneCompatiblePayload.STREAM_CODEC,
                (payload, ctx) -> SetRedstoneCompatiblePayload.handle(payload, ctx));
        registrar.playToServer(SetGearPayload.TYPE,
                SetGearPayload.STREAM_CODEC,
                (payload, ctx) -> SetGearPayload.handle(payload, ctx));
    }

    /**
     * Loaded only on the physical client and subscribed to the mod bus, so a dedicated server
     * never registers the screen, renderer or visual.
     */
    @EventBusSubscriber(modid = MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientEvents {

        @SubscribeEvent
        public static void onRegisterScreens(RegisterMenuScreensEvent event) {
            event.register(GEARSHIFT_MENU.get(), GearshiftScreen::new);
        }

        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // The split-shaft renderer is the drawing path used whenever the Flywheel visual does
            // not take over.
            event.registerBlockEntityRenderer(GEARSHIFT_BE.get(), SplitShaftRenderer::new);
        }

        /**
         * Register the {@link SplitShaftVisual} as this block entity's Flywheel visualizer.
         */
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // enqueueWork runs the visualizer setup on the main thread after parallel setup.
            // Because skipVanillaRender returns true for every instance, the renderer above is
            // skipped while the visual is active.
            event.enqueueWork(() -> SimpleBlockEntityVisualizer
                    .builder(GEARSHIFT_BE.get())
                    .factory((ctx, be, partialTick) -> new SplitShaftVisual(ctx, be, partialTick))
                    .skipVanillaRender(be -> true)
                    .apply());
        }
    }
}
