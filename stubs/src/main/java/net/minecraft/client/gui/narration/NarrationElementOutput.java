// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
