// Stand-in for Minecraft's NbtIo: binary (and gzip file) reading and writing of NBT tags.
package net.minecraft.nbt;

import java.io.*;
import java.util.ArrayList;
import java.util.List;

public final class NbtIo {
    private NbtIo() {}
    public static void writeAnyTag(Tag tag, DataOutput out) throws IOException {
        out.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END) { out.writeUTF(""); writePayload(tag, out); }
    }
    public static Tag readAnyTag(DataInput in) throws IOException {
        byte id = in.readByte();
        if (id == Tag.TAG_END) return EndTag.INSTANCE;
        in.readUTF();
        return readPayload(id, in, 0);
    }
    private static void writePayload(Tag t, DataOutput out) throws IOException {
        switch (t) {
            case ByteTag n -> out.writeByte(n.getAsByte());
            case ShortTag n -> out.writeShort(n.getAsShort());
            case IntTag n -> out.writeInt(n.getAsInt());
            case LongTag n -> out.writeLong(n.getAsLong());
            case FloatTag n -> out.writeFloat(n.getAsFloat());
            case DoubleTag n -> out.writeDouble(n.getAsDouble());
            case StringTag s -> out.writeUTF(s.getAsString());
            case ByteArrayTag a -> { out.writeInt(a.size()); out.write(a.getAsArray()); }
            case IntArrayTag a -> { out.writeInt(a.size()); for (int v : a.getAsArray()) out.writeInt(v); }
            case LongArrayTag a -> { out.writeInt(a.size()); for (long v : a.getAsArray()) out.writeLong(v); }
            case ListTag l -> { out.writeByte(l.getElementType()); out.writeInt(l.size()); for (Tag e : l) writePayload(e, out); }
            case CompoundTag c -> {
                for (String k : c.getAllKeys()) { Tag v = c.get(k); out.writeByte(v.getId()); out.writeUTF(k); writePayload(v, out); }
                out.writeByte(Tag.TAG_END);
            }
            default -> {}
        }
    }
    private static Tag readPayload(byte id, DataInput in, int depth) throws IOException {
        if (depth > Tag.MAX_DEPTH) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (id) {
            case Tag.TAG_END: return EndTag.INSTANCE;
            case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT: return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_BYTE_ARRAY: { byte[] b = new byte[in.readInt()]; in.readFully(b); return new ByteArrayTag(b); }
            case Tag.TAG_INT_ARRAY: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new IntArrayTag(a); }
            case Tag.TAG_LONG_ARRAY: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return new LongArrayTag(a); }
            case Tag.TAG_LIST: {
                byte type = in.readByte();
                int n = in.readInt();
                List<Tag> l = new ArrayList<>();
                for (int i = 0; i < n; i++) l.add(readPayload(type, in, depth + 1));
                return new ListTag(l, n == 0 ? Tag.TAG_END : type);
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag c = new CompoundTag();
                byte t;
                while ((t = in.readByte()) != Tag.TAG_END) { String k = in.readUTF(); c.put(k, readPayload(t, in, depth + 1)); }
                return c;
            }
            default: throw new IOException("Invalid tag id: " + id);
        }
    }
}
