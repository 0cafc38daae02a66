// Stand-in for Create 6: a block entity that turns at a speed, driven from a source beside it. Attaching
// hands the speed on to each kinetic neighbour that shares a shaft face with it, other than the source.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.content.kinetics.transmission.SplitShaftBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends SmartBlockEntity {
    protected float speed;
    public BlockPos source;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public boolean hasSource() { return source != null; }
    public void setSource(BlockPos source) { this.source = source; }

    public Direction getSourceFacing() {
        for (Direction d : Direction.values()) if (worldPosition.relative(d).equals(source)) return d;
        return null;
    }

    /**
     * Pushes speed straight into each neighbour and recurses, unlike Create, which propagates
     * through its RotationPropagator and kinetic networks with stress and speed checks.
     */
    public void attachKinetics() {
        for (Direction face : Direction.values()) {
            KineticBlockEntity other = connectedNeighbour(face);
            if (other == null || worldPosition.relative(face).equals(source)) continue;
            // Only the sending block's split-shaft modifier scales the speed here.
            float modifier = this instanceof SplitShaftBlockEntity split ? split.getRotationSpeedModifier(face) : 1;
            other.setSource(worldPosition);
            other.setSpeed(speed * modifier);
            other.sendData();
            other.attachKinetics();
        }
    }

    public void detachKinetics() {
        for (Direction face : Direction.values()) {
            KineticBlockEntity other = connectedNeighbour(face);
            if (other == null || !worldPosition.equals(other.source)) continue;
            other.setSource(null);
            other.setSpeed(0);
            other.sendData();
            other.detachKinetics();
        }
    }

    private KineticBlockEntity connectedNeighbour(Direction face) {
        BlockPos pos = worldPosition.relative(face);
        if (!(getBlockState().getBlock() instanceof IRotate own) || !own.hasShaftTowards(level, worldPosition, getBlockState(), face)) return null;
        if (!(level.getBlockEntity(pos) instanceof KineticBlockEntity other)) return null;
        return other.getBlockState().getBlock() instanceof IRotate r && r.hasShaftTowards(level, pos, other.getBlockState(), face.getOpposite()) ? other : null;
    }

    @Override
    public void destroy() {
        super.destroy();
        detachKinetics();
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        tag.putFloat("Speed", speed);
        if (source != null) {
            CompoundTag s = new CompoundTag();
            s.putInt("X", source.getX());
            s.putInt("Y", source.getY());
            s.putInt("Z", source.getZ());
            tag.put("Source", s);
        }
        super.write(tag, registries, clientPacket);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        speed = tag.getFloat("Speed");
        CompoundTag s = tag.getCompound("Source");
        source = tag.contains("Source") ? new BlockPos(s.getInt("X"), s.getInt("Y"), s.getInt("Z")) : null;
        super.read(tag, registries, clientPacket);
    }
}
