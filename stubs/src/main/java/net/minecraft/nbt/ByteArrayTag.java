// Stand-in for Minecraft's ByteArrayTag: a byte array NBT value.
package net.minecraft.nbt;

import java.util.Arrays;

public final class ByteArrayTag implements Tag {
    private byte[] data;
    public ByteArrayTag(byte[] data) { this.data = data; }
    public byte[] getAsArray() { return data; }
    @Override public byte getId() { return TAG_BYTE_ARRAY; }
    @Override public ByteArrayTag copy() { return new ByteArrayTag(data.clone()); }
    @Override public boolean equals(Object o) { return o instanceof ByteArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("[B;");
        // Elements are suffixed with a lowercase b here, while the game's SNBT writer uses an
        // uppercase B.
        for (int i = 0; i < data.length; i++) sb.append(i == 0 ? "" : ",").append(data[i]).append("b");
        return sb.append(']').toString();
    }
}
