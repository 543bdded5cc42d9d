// Stand-in for the game's net.minecraft.nbt.Tag.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_BYTE = 1, TAG_INT = 3, TAG_LONG = 4, TAG_BYTE_ARRAY = 7, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11;

    byte getId();
    Tag copy();

    /** The tag type a stored value has. */
    static byte idOf(Object v) {
        if (v instanceof Tag t) return t.getId();
        if (v instanceof Byte) return TAG_BYTE;
        if (v instanceof Integer) return TAG_INT;
        if (v instanceof Long) return TAG_LONG;
        if (v instanceof byte[]) return TAG_BYTE_ARRAY;
        if (v instanceof int[]) return TAG_INT_ARRAY;
        return TAG_STRING;
    }
}
