// Stand-in for Create 6: a redstone link receiver on a block entity, tuned to a pair of frequency items.
package com.simibubi.create.content.redstone.link;

import com.simibubi.create.Create;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;

import java.util.function.IntConsumer;

import net.minecraft.world.item.*;

import org.apache.commons.lang3.tuple.Pair;

public class LinkBehaviour {
    private final SmartBlockEntity blockEntity;
    private final IntConsumer signalCallback;
    private Item first = ItemStack.EMPTY.getItem(), last = ItemStack.EMPTY.getItem();

    private LinkBehaviour(SmartBlockEntity be, IntConsumer signalCallback) {
        this.blockEntity = be;
        this.signalCallback = signalCallback;
    }

    /**
     * The slot transforms are ignored here, where Create uses them to place the two frequency
     * slots on the block.
     */
    public static LinkBehaviour receiver(SmartBlockEntity be, Pair<ValueBoxTransform, ValueBoxTransform> slots, IntConsumer signalCallback) {
        return new LinkBehaviour(be, signalCallback);
    }

    public void setFrequency(boolean first, ItemStack stack) {
        if (first) this.first = stack.getItem();
        else this.last = stack.getItem();
    }

    public Pair<Item, Item> getNetworkKey() { return Pair.of(first, last); }

    public void initialize() {
        Create.REDSTONE_LINK_NETWORK_HANDLER.addToNetwork(blockEntity.getLevel(), this);
    }

    public void tick() {
        if (Create.REDSTONE_LINK_NETWORK_HANDLER.isInNetwork(blockEntity.getLevel(), this))
            signalCallback.accept(Create.REDSTONE_LINK_NETWORK_HANDLER.getStrongestPower(blockEntity.getLevel(), getNetworkKey()));
    }

    public void unload() {
        Create.REDSTONE_LINK_NETWORK_HANDLER.removeFromNetwork(blockEntity.getLevel(), this);
    }

    public void destroy() {
        unload();
    }
}
