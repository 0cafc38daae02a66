// Stand-in for Flywheel 1.0.
package dev.engine_room.flywheel.api.visual;

import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Empty here, while Flywheel's interface declares the visual's life-cycle methods.
 */
public interface BlockEntityVisual<T extends BlockEntity> {
}
