package com.privivia.compactgearshift.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in ValueBoxTransform for the Gearshift's receiver LinkBehaviours, which have no
 * in-world slots to position or display. It supplies no offset and applies no rotation.
 */
public class NoOpValueBoxTransform extends ValueBoxTransform {
    @Override
    public Vec3 getLocalOffset(LevelAccessor level, BlockPos pos, BlockState state) {
        // No offset, because these transforms exist only to satisfy LinkBehaviour.receiver and
        // position no value box.
        return null;
    }
    /**
     * Intentionally empty; nothing is rendered, so there is nothing to rotate.
     */
    @Override
    public void rotate(LevelAccessor level, BlockPos pos, BlockState state, PoseStack ms) {
    }
}
