// Stand-in for Create 6: a motor on a shaft along one axis, turning at a set speed.
package com.simibubi.create.content.kinetics.motor;

import com.simibubi.create.Create;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.simpleRelays.ShaftBlock;

import net.minecraft.world.level.block.entity.BlockEntityType;

public class CreativeMotorBlock extends ShaftBlock {
    public CreativeMotorBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntityType<? extends KineticBlockEntity> getBlockEntityType() { return Create.MOTOR_BE.get(); }
}
