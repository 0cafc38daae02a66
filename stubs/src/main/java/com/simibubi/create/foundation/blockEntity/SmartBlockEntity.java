// Stand-in for Create 6: a block entity with a life cycle (initialize on its first tick), saving and client sync.
package com.simibubi.create.foundation.blockEntity;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class SmartBlockEntity extends BlockEntity {
    private boolean initialized;

    public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public void initialize() {}

    public void tick() {
        if (!initialized && hasLevel()) {
            initialize();
            initialized = true;
        }
    }

    /** The block entity leaves the level (chunk unload or removal). */
    public void invalidate() {}

    /** The block is removed. */
    public void destroy() {}

    @Override
    public void setRemoved() {
        super.setRemoved();
        invalidate();
    }

    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {}

    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {}

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { write(tag, registries, false); }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { read(tag, registries, false); }

    /** Stand-in for the block update packet: the client level's block entity here reads what this one writes. */
    public void sendData() {
        if (level == null || level.isClientSide || level.clientLevel() == null) return;
        if (level.clientLevel().getBlockEntity(worldPosition) instanceof SmartBlockEntity client) {
            CompoundTag tag = new CompoundTag();
            write(tag, null, true);
            client.read(tag, null, true);
        }
    }

    public boolean canPlayerUse(Player player) {
        if (level == null || level.getBlockEntity(worldPosition) != this) return false;
        return player.distanceToSqr(Vec3.atCenterOf(worldPosition)) <= 64;
    }
}
