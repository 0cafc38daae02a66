// Stand-in for Minecraft 1.21.1: a creative inventory tab, named by its registry key.
package net.minecraft.world.item;

public class CreativeModeTab {
}
