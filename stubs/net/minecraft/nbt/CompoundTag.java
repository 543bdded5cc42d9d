// Stand-in for the game's net.minecraft.nbt.CompoundTag; scalar values are kept as plain Java values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    public void put(String key, Tag tag) { values.put(key, tag); }
    public void putString(String key, String v) { values.put(key, java.util.Objects.requireNonNull(v)); }
    public void putInt(String key, int v) { values.put(key, v); }
    public void putByte(String key, byte v) { values.put(key, v); }
    public void putBoolean(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }
    public void putByteArray(String key, byte[] v) { values.put(key, v.clone()); }

    public void putUUID(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        values.put(key, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public boolean hasUUID(String key) { return values.get(key) instanceof int[] a && a.length == 4; }

    public UUID getUUID(String key) {
        int[] a = (int[]) values.get(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public boolean contains(String key) { return values.containsKey(key); }
    /**
     * Type 99, which the game takes as any number, matches nothing here.
     */
    public boolean contains(String key, int type) { return values.containsKey(key) && Tag.idOf(values.get(key)) == type; }
    public boolean isEmpty() { return values.isEmpty(); }
    public void remove(String key) { values.remove(key); }

    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public int getInt(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public byte getByte(String key) { return values.get(key) instanceof Number n ? n.byteValue() : 0; }
    public boolean getBoolean(String key) { return getByte(key) != 0; }
    /**
     * Hands back a copy each time, unlike the game, whose getter returns the stored array itself.
     */
    public byte[] getByteArray(String key) { return values.get(key) instanceof byte[] b ? b.clone() : new byte[0]; }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }

    public ListTag getList(String key, int elementType) {
        return values.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == elementType) ? l : new ListTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof Tag t ? t.copy() : v instanceof byte[] b ? b.clone()
                : v instanceof int[] a ? a.clone() : v));
        return c;
    }

    /**
     * Equality goes by text form here, so a string "1" equals an int 1, which the game's map
     * comparison tells apart.
     */
    @Override public boolean equals(Object o) { return o instanceof CompoundTag t && toString().equals(t.toString()); }
    @Override public int hashCode() { return toString().hashCode(); }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        values.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':')
                .append(v instanceof int[] a ? java.util.Arrays.toString(a) : v instanceof byte[] b ? java.util.Arrays.toString(b) : v));
        return sb.append('}').toString();
    }
}
