/*
 * Asks the server to move one gearshift block one stage up or down. The client sends the block
 * position and a signed delta. STREAM_CODEC packs them, and handle checks the block before
 * applying the shift. The delta is clamped to -1, 0 or +1 just before it reaches shiftGear.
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
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** C2S: shift one stage up/down (delta is clamped to ±1). */
public record ManualShiftPayload(BlockPos pos, int delta) implements CustomPacketPayload {
    public static final Type<ManualShiftPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath(CompactGearshift.MODID, "manual_shift"));

    /**
     * The position comes first and then the delta as a VarInt; a negative delta still round-trips,
     * at the cost of the full five-byte VarInt width.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ManualShiftPayload> STREAM_CODEC =
        StreamCodec.composite(
            BlockPos.STREAM_CODEC, ManualShiftPayload::pos,
            ByteBufCodecs.VAR_INT, ManualShiftPayload::delta,
            ManualShiftPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Work is queued onto the main server thread; each guard returns silently, so a stale or
     * foreign position just leaves the block untouched.
     */
    public static void handle(ManualShiftPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;
            Level level = player.level();
            BlockPos pos = payload.pos();
            if (!level.isLoaded(pos)) return;
            if (!(level.getBlockEntity(pos) instanceof GearshiftBlockEntity be)) return;
            if (!be.canPlayerUse(player)) return;
            // Clamping caps a jump at one stage per packet: a delta of 5 becomes 1, -3 becomes -1,
            // and 0 is passed through as 0.
            be.shiftGear(Mth.clamp(payload.delta(), -1, 1));
        });
    }
}
