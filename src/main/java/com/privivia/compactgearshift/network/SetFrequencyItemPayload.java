/*
 * Writes one of four frequency slots on a gearshift block from a stack the client sends. The stack
 * may be empty, which clears the slot. handle rejects slot indices outside 0 to 3 before touching
 * the world. It then checks the chunk, the block entity and the player's permission. Last, it
 * stores a single-count copy of the stack in frequencyItems.
 */
package com.privivia.compactgearshift.network;

import com.privivia.compactgearshift.CompactGearshift;
import com.privivia.compactgearshift.block.GearshiftBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * C2S: place/clear one of the four frequency slots with a copy of the sent stack,
 * limited to a count of at most one.
 */
public record SetFrequencyItemPayload(BlockPos pos, int slotIndex, ItemStack stack)
        implements CustomPacketPayload {
    public static final Type<SetFrequencyItemPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath(CompactGearshift.MODID, "set_frequency_item"));

    /**
     * OPTIONAL_STREAM_CODEC is used because an empty stack must encode too; it is how a slot gets
     * cleared.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SetFrequencyItemPayload> STREAM_CODEC =
        StreamCodec.composite(
            BlockPos.STREAM_CODEC, SetFrequencyItemPayload::pos,
            ByteBufCodecs.VAR_INT, SetFrequencyItemPayload::slotIndex,
            ItemStack.OPTIONAL_STREAM_CODEC, SetFrequencyItemPayload::stack,
            SetFrequencyItemPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SetFrequencyItemPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;
            // The index is checked before any world lookup; only 0, 1, 2 and 3 pass, so 4 or -1
            // end the task here.
            if (payload.slotIndex() < 0 || payload.slotIndex() >= 4) return;
            Level level = player.level();
            BlockPos pos = payload.pos();
            if (!level.isLoaded(pos)) return;
            if (!(level.getBlockEntity(pos) instanceof GearshiftBlockEntity be)) return;
            if (!be.canPlayerUse(player)) return;

            // A copy is taken so that changing its count never alters the decoded payload's stack.
            ItemStack stack = payload.stack().copy();
            // The count is capped at one: a sent stack of 16 is stored as 1, and an empty stack
            // keeps its count of 0 and so clears the slot.
            stack.setCount(Math.min(stack.getCount(), 1));
            be.frequencyItems.setStackInSlot(payload.slotIndex(), stack);
        });
    }
}
