// Stand-in for Minecraft 1.21.1.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_FLOAT = 5;
    byte TAG_COMPOUND = 10;

    byte getId();
}
