/*
 * Carries a client's gear-ratio settings for one gearshift block to the server and applies them
 * there. The record holds the block position and two float lists, one for forward gears and one
 * for reverse gears. STREAM_CODEC turns it into bytes and back, and handle applies it. handle
 * first checks the sender, the chunk, the block entity and the player's permission, and changes
 * nothing if any check fails.
 */
package com.privivia.compactgearshift.network;

import com.privivia.compactgearshift.CompactGearshift;
import com.privivia.compactgearshift.block.GearshiftBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * C2S: set the configured ratio for each forward gear and each reverse gear.
 */
public record ConfigureGearRatiosPayload(BlockPos pos, List<Float> forward, List<Float> reverse)
        implements CustomPacketPayload {
    /**
     * Registered id of this payload, in the mod's namespace; the name must match on both sides of
     * the connection.
     */
    public static final Type<ConfigureGearRatiosPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath(CompactGearshift.MODID, "configure_gear_ratios"));

    /**
     * Fields are written and read in the order listed: position, then the forward list, then the
     * reverse list; each list is prefixed by its VarInt length, so lists of different sizes decode
     * correctly.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ConfigureGearRatiosPayload> STREAM_CODEC =
        StreamCodec.composite(
            BlockPos.STREAM_CODEC, ConfigureGearRatiosPayload::pos,
            ByteBufCodecs.FLOAT.apply(ByteBufCodecs.list()), ConfigureGearRatiosPayload::forward,
            ByteBufCodecs.FLOAT.apply(ByteBufCodecs.list()), ConfigureGearRatiosPayload::reverse,
            ConfigureGearRatiosPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * enqueueWork moves the body onto the main server thread, where world and block-entity access
     * is allowed; the lists are passed to applyGearConfiguration exactly as decoded.
     */
    public static void handle(ConfigureGearRatiosPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;
            Level level = player.level();
            BlockPos pos = payload.pos();
            if (!level.isLoaded(pos)) return;
            if (!(level.getBlockEntity(pos) instanceof GearshiftBlockEntity be)) return;
            if (!be.canPlayerUse(player)) return;
            be.applyGearConfiguration(payload.forward(), payload.reverse());
        });
    }
}
