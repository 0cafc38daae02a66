// Stand-in for Minecraft 1.21.1: draws a block entity in the world (nothing is drawn here).
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRenderer<T extends BlockEntity> {
}
