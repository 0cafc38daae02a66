/*
 * Turns redstone-compatible mode on or off for one gearshift block. The client sends the block
 * position and the wanted state, not a flip request. Replaying the same packet therefore sets the
 * same state again instead of undoing it. handle checks the sender, the chunk, the block entity
 * and the player's permission first.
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
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** C2S: toggle redstone-compatible mode. */
public record SetRedstoneCompatiblePayload(BlockPos pos, boolean enabled)
        implements CustomPacketPayload {
    public static final Type<SetRedstoneCompatiblePayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath(CompactGearshift.MODID, "set_redstone_compatible"));

    /**
     * The flag is a single BOOL byte after the position.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SetRedstoneCompatiblePayload> STREAM_CODEC =
        StreamCodec.composite(
            BlockPos.STREAM_CODEC, SetRedstoneCompatiblePayload::pos,
            ByteBufCodecs.BOOL, SetRedstoneCompatiblePayload::enabled,
            SetRedstoneCompatiblePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Runs on the main server thread via enqueueWork; any failed guard drops the request with no
     * reply to the client.
     */
    public static void handle(SetRedstoneCompatiblePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;
            Level level = player.level();
            BlockPos pos = payload.pos();
            if (!level.isLoaded(pos)) return;
            if (!(level.getBlockEntity(pos) instanceof GearshiftBlockEntity be)) return;
            if (!be.canPlayerUse(player)) return;
            // The flag goes to setRedstoneShiftEnabled, so this mode and the redstone-driven
            // shifting share one setting.
            be.setRedstoneShiftEnabled(payload.enabled());
        });
    }
}
