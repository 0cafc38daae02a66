// Stand-in for Create 6.
package com.simibubi.create.content.kinetics.simpleRelays;

import com.simibubi.create.Create;
import com.simibubi.create.content.kinetics.base.*;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.*;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class ShaftBlock extends KineticBlock implements IBE<KineticBlockEntity> {
    public ShaftBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Only the axis here; Create's shaft block state also carries a waterlogged property.
        builder.add(BlockStateProperties.AXIS);
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        return face.getAxis() == getRotationAxis(state);
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) { return state.getValue(BlockStateProperties.AXIS); }

    @Override
    public Class<KineticBlockEntity> getBlockEntityClass() { return KineticBlockEntity.class; }

    @Override
    public BlockEntityType<? extends KineticBlockEntity> getBlockEntityType() { return Create.SHAFT_BE.get(); }
}
