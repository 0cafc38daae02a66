// Stand-in for Minecraft 1.21.1: named NBT values; ints, floats, booleans and strings are kept as Java values.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public byte getId() { return TAG_COMPOUND; }

    public void putInt(String key, int value) { tags.put(key, value); }
    public void putFloat(String key, float value) { tags.put(key, value); }
    public void putBoolean(String key, boolean value) { tags.put(key, value); }
    public void putString(String key, String value) { tags.put(key, value); }
    public Tag put(String key, Tag value) { tags.put(key, value); return value; }

    public boolean contains(String key) { return tags.containsKey(key); }
    public int getInt(String key) { return tags.get(key) instanceof Integer i ? i : 0; }
    public float getFloat(String key) { return tags.get(key) instanceof Float f ? f : 0f; }
    public boolean getBoolean(String key) { return tags.get(key) instanceof Boolean b && b; }
    public String getString(String key) { return tags.get(key) instanceof String s ? s : ""; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** Keeps only the entries of the given tag type, as a list read back from NBT holds one type. */
    public ListTag getList(String key, int type) {
        ListTag list = new ListTag();
        if (tags.get(key) instanceof ListTag l) {
            for (Tag t : l) if (t.getId() == type) list.add(t);
        }
        return list;
    }

    @Override
    public String toString() { return tags.toString(); }
}
