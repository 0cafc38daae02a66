// Stand-in for Minecraft 1.21.1: a value with a serialized name, as enum block state values are.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
