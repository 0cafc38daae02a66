// Stand-in for Create 6.
package com.simibubi.create;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.simpleRelays.ShaftBlock;
import com.simibubi.create.content.redstone.link.RedstoneLinkNetworkHandler;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.*;

@Mod(Create.ID)
public class Create {
    public static final String ID = "create";
    public static final RedstoneLinkNetworkHandler REDSTONE_LINK_NETWORK_HANDLER = new RedstoneLinkNetworkHandler();

    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(ID);
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, ID);

    /**
     * A plain item here; in Create the cogwheel and redstone link are placeable blocks.
     */
    public static final DeferredItem<Item> COGWHEEL = ITEMS.register("cogwheel", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> REDSTONE_LINK = ITEMS.register("redstone_link", () -> new Item(new Item.Properties()));
    public static final DeferredBlock<ShaftBlock> SHAFT = BLOCKS.register("shaft", () -> new ShaftBlock(BlockBehaviour.Properties.of()));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<KineticBlockEntity>> SHAFT_BE = BLOCK_ENTITY_TYPES.register("shaft",
            () -> BlockEntityType.Builder.of((pos, state) -> new KineticBlockEntity(Create.SHAFT_BE.get(), pos, state), SHAFT.get()).build(null));

    public Create(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
        AllCreativeModeTabs.register(modEventBus);
    }
}
