// Stand-in for Minecraft 1.21.1: a block's map colour (a name only here).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor METAL = new MapColor();
}
