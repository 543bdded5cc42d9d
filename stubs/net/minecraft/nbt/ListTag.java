// Stand-in for the game's net.minecraft.nbt.ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override public byte getId() { return TAG_LIST; }

    public boolean add(Tag tag) {
        if (!list.isEmpty() && tag.getId() != getElementType()) throw new UnsupportedOperationException("Mixed tag types in a list");
        return list.add(tag);
    }

    public int size() { return list.size(); }
    public boolean isEmpty() { return list.isEmpty(); }
    public Tag get(int i) { return list.get(i); }
    public byte getElementType() { return list.isEmpty() ? 0 : list.get(0).getId(); }
    /**
     * An index out of range throws here; the game's ListTag gives a new empty compound instead.
     */
    public CompoundTag getCompound(int i) { return list.get(i) instanceof CompoundTag t ? t : new CompoundTag(); }

    @Override
    public ListTag copy() {
        ListTag c = new ListTag();
        for (Tag t : list) c.list.add(t.copy());
        return c;
    }

    @Override public String toString() { return list.toString(); }
}
