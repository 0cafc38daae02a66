// Stand-in for Minecraft 1.21.1 (client GUI): NarrationElementOutput, no narration here.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
