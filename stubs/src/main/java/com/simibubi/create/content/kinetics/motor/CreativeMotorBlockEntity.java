// Stand-in for Create 6: the motor's block entity; it starts turning at 64 RPM on its first tick.
package com.simibubi.create.content.kinetics.motor;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CreativeMotorBlockEntity extends KineticBlockEntity {
    public static final float GENERATED_SPEED = 64;

    public CreativeMotorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void initialize() {
        super.initialize();
        if (level.isClientSide) return;
        setSpeed(GENERATED_SPEED);
        sendData();
        attachKinetics();
    }
}
