// Stand-in for Create 6: the split shaft's renderer (draws nothing here).
package com.simibubi.create.content.kinetics.transmission;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class SplitShaftRenderer implements BlockEntityRenderer<SplitShaftBlockEntity> {
    public SplitShaftRenderer(BlockEntityRendererProvider.Context context) {
    }
}
