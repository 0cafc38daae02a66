// Stand-in for Minecraft 1.21.1.
package net.minecraft.nbt;

public record FloatTag(float getAsFloat) implements Tag {
    public static FloatTag valueOf(float f) { return new FloatTag(f); }

    public byte getId() { return TAG_FLOAT; }

    @Override
    public String toString() { return getAsFloat + "f"; }
}
