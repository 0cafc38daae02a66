// Stand-in for Minecraft 1.21.1.
package net.minecraft.core;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record BlockPos(int getX, int getY, int getZ) {
    public static final StreamCodec<FriendlyByteBuf, BlockPos> STREAM_CODEC =
            StreamCodec.of(FriendlyByteBuf::writeBlockPos, FriendlyByteBuf::readBlockPos);

    public BlockPos relative(Direction d) {
        return new BlockPos(getX + d.stepX, getY + d.stepY, getZ + d.stepZ);
    }

    /**
     * Prints "0, 64, 0" here, where Minecraft names x, y and z.
     */
    @Override
    public String toString() { return getX + ", " + getY + ", " + getZ; }
}
