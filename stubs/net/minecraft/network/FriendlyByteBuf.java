// Stand-in for the game's net.minecraft.network.FriendlyByteBuf, over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public void writeVarInt(int v) {
        while ((v & -128) != 0) { source.writeByte(v & 127 | 128); v >>>= 7; }
        source.writeByte(v);
    }

    public int readVarInt() {
        int v = 0, shift = 0;
        byte b;
        do {
            b = source.readByte();
            v |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new IllegalArgumentException("VarInt too big");
        } while ((b & 128) != 0);
        return v;
    }

    public void writeVarLong(long v) {
        while ((v & -128L) != 0L) { source.writeByte((int) (v & 127) | 128); v >>>= 7; }
        source.writeByte((int) v);
    }

    public long readVarLong() {
        long v = 0;
        int shift = 0;
        byte b;
        do {
            b = source.readByte();
            v |= (long) (b & 127) << shift;
            shift += 7;
            if (shift > 70) throw new IllegalArgumentException("VarLong too big");
        } while ((b & 128) != 0);
        return v;
    }

    /**
     * Both string methods check only the UTF-8 byte count, 98301; the game also rejects more than
     * 32767 characters, so 40000 ASCII letters pass here but not there.
     */
    public void writeUtf(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        if (b.length > 32767 * 3) throw new IllegalArgumentException("String too big");
        writeVarInt(b.length);
        source.writeBytes(b);
    }

    public String readUtf() {
        int n = readVarInt();
        if (n > 32767 * 3 || n < 0) throw new IllegalArgumentException("String too long: " + n);
        byte[] b = new byte[n];
        source.readBytes(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    public void writeByteArray(byte[] b) { writeVarInt(b.length); source.writeBytes(b); }

    public byte[] readByteArray(int maxLength) {
        int n = readVarInt();
        if (n > maxLength) throw new IllegalArgumentException("ByteArray with size " + n + " is bigger than allowed " + maxLength);
        byte[] b = new byte[n];
        source.readBytes(b);
        return b;
    }

    /**
     * Three VarInts here; the game packs the position into one 8-byte long, so the bytes differ
     * from its format.
     */
    public void writeBlockPos(BlockPos p) { writeVarInt(p.getX()); writeVarInt(p.getY()); writeVarInt(p.getZ()); }
    public BlockPos readBlockPos() { return new BlockPos(readVarInt(), readVarInt(), readVarInt()); }

    public void writeUUID(UUID id) { source.writeLong(id.getMostSignificantBits()); source.writeLong(id.getLeastSignificantBits()); }
    public UUID readUUID() { return new UUID(source.readLong(), source.readLong()); }

    public void writeFloat(float f) { source.writeFloat(f); }
    public float readFloat() { return source.readFloat(); }
    public void writeBoolean(boolean b) { source.writeBoolean(b); }
    public boolean readBoolean() { return source.readBoolean(); }
    public int readableBytes() { return source.readableBytes(); }
}
