// Stand-in for Minecraft 1.21.1: a level, the server's or the client's, holding blocks, block entities and
// the redstone power that the host sets at a position. Empty positions hold no state (air).
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelAccessor {
    public final boolean isClientSide;
    /** Stand-in for the connection: the client level that this server level's updates reach. */
    private final Level clientLevel;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, Integer> power = new HashMap<>();

    public Level(boolean isClientSide, Level clientLevel) {
        this.isClientSide = isClientSide;
        this.clientLevel = clientLevel;
    }

    public Level clientLevel() { return clientLevel; }
    /**
     * Only the height range is checked; Minecraft also needs the chunk to be loaded.
     */
    public boolean isLoaded(BlockPos pos) { return pos.getY() >= -64 && pos.getY() < 320; }
    public BlockState getBlockState(BlockPos pos) { return blocks.get(pos); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Always returns true and never calls onPlace, unlike Minecraft, which returns false when
     * nothing changed or the position is outside the world.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = state == null ? blocks.remove(pos) : blocks.put(pos, state);
        if (old != null && (state == null || !state.is(old.getBlock()))) {
            old.onRemove(this, pos, state, false);
            removeBlockEntity(pos);
        }
        BlockEntity be = blockEntities.get(pos);
        if (be != null) be.setBlockState(state);
        else if (state != null && state.getBlock() instanceof EntityBlock eb) setBlockEntity(eb.newBlockEntity(pos, state));
        if (!isClientSide && clientLevel != null && (flags & Block.UPDATE_CLIENTS) != 0) clientLevel.setBlock(pos, state, 0);
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) updateNeighborsAt(pos, state == null ? null : state.getBlock());
        return true;
    }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        blockEntities.put(be.getBlockPos(), be);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    public void updateNeighborsAt(BlockPos pos, Block block) {
        for (Direction d : Direction.values()) {
            BlockState s = getBlockState(pos.relative(d));
            if (s != null) s.handleNeighborChanged(this, pos.relative(d), block, pos, false);
        }
    }

    /** The power that reaches a block beside {@code pos}; the host sets it with {@link #setSignal}. */
    public int getSignal(BlockPos pos, Direction direction) {
        // The direction is ignored, unlike Minecraft, which asks the block at pos for its signal
        // toward that side.
        return power.getOrDefault(pos, 0);
    }

    public void setSignal(BlockPos pos, int signal) {
        power.put(pos, signal);
        BlockState s = getBlockState(pos);
        updateNeighborsAt(pos, s == null ? null : s.getBlock());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved() || !(be.getBlockState().getBlock() instanceof EntityBlock eb)) continue;
            BlockEntityTicker ticker = eb.getTicker(this, be.getBlockState(), be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
        }
    }
}
