package com.privivia.compactgearshift.block;

import com.privivia.compactgearshift.CompactGearshift;
import com.privivia.compactgearshift.menu.GearshiftMenu;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The Gearshift block: a horizontal kinetic block whose shaft runs along its facing axis.
 *
 * Its state shows the lever position, the redstone mode and which flanks are powered; the block
 * entity keeps these in step.
 */
public class GearshiftBlock extends HorizontalKineticBlock implements IBE<GearshiftBlockEntity> {

    /** The lever's position, by the sign of the engaged gear. */
    public enum Shifter implements StringRepresentable {
        REVERSE, NEUTRAL, FORWARD;

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public static final EnumProperty<Shifter> SHIFTER = EnumProperty.create("shifter", Shifter.class);
    public static final BooleanProperty REDSTONE = BooleanProperty.create("redstone");
    public static final BooleanProperty LEFT_POWERED = BooleanProperty.create("left_powered");
    public static final BooleanProperty RIGHT_POWERED = BooleanProperty.create("right_powered");

    public GearshiftBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState()
                .setValue(HORIZONTAL_FACING, Direction.NORTH)
                .setValue(SHIFTER, Shifter.NEUTRAL)
                .setValue(REDSTONE, false)
                .setValue(LEFT_POWERED, false)
                .setValue(RIGHT_POWERED, false));
    }

    /** Reverse below gear 0, neutral at 0, forward above. */
    public static Shifter shifterFor(int gear) {
        return gear > 0 ? Shifter.FORWARD : gear < 0 ? Shifter.REVERSE : Shifter.NEUTRAL;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(SHIFTER, REDSTONE, LEFT_POWERED, RIGHT_POWERED);
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        return face.getAxis() == getRotationAxis(state);
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return state.getValue(HORIZONTAL_FACING).getAxis();
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The menu is opened on the server, which writes the position that the client's menu factory reads.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(new SimpleMenuProvider((windowId, inv, p) -> new GearshiftMenu(windowId, inv, pos), getName()),
                    buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        // Shifting by the flanks rests on this: the block entity compares the side power with the last seen.
        if (level.isClientSide) return;
        GearshiftBlockEntity be = getBlockEntity(level, pos);
        if (be != null) be.updateRedstoneShiftInputs();
    }

    @Override
    public Class<GearshiftBlockEntity> getBlockEntityClass() {
        return GearshiftBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends GearshiftBlockEntity> getBlockEntityType() {
        return CompactGearshift.GEARSHIFT_BE.get();
    }
}
