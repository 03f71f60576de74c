// Stand-in for Minecraft's FriendlyByteBuf: a ByteBuf view with var-ints, strings, ids, NBT and UUIDs.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.function.IntFunction;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamDecoder;
import net.minecraft.network.codec.StreamEncoder;
import net.minecraft.resources.ResourceLocation;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    private final ByteBuf source;
    public FriendlyByteBuf(ByteBuf source) { super(source); this.source = source; }
    public ByteBuf source() { return source; }

    public int readVarInt() { return ByteBufCodecs.readVarInt(this); }
    public FriendlyByteBuf writeVarInt(int v) { ByteBufCodecs.writeVarInt(this, v); return this; }
    public long readVarLong() { return ByteBufCodecs.readVarLong(this); }
    public FriendlyByteBuf writeVarLong(long v) { ByteBufCodecs.writeVarLong(this, v); return this; }
    public String readUtf() { return readUtf(32767); }
    public String readUtf(int max) { return ByteBufCodecs.stringUtf8(max).decode(this); }
    public FriendlyByteBuf writeUtf(String s) { return writeUtf(s, 32767); }
    public FriendlyByteBuf writeUtf(String s, int max) { ByteBufCodecs.stringUtf8(max).encode(this, s); return this; }
    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readUtf(32767)); }
    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { return writeUtf(id.toString()); }
    public UUID readUUID() { return new UUID(readLong(), readLong()); }
    public FriendlyByteBuf writeUUID(UUID id) { writeLong(id.getMostSignificantBits()); writeLong(id.getLeastSignificantBits()); return this; }
    @Nullable public CompoundTag readNbt() { Tag t = ByteBufCodecs.TAG.decode(this); return t instanceof CompoundTag c ? c : null; }
    public FriendlyByteBuf writeNbt(@Nullable Tag tag) { ByteBufCodecs.TAG.encode(this, tag == null ? net.minecraft.nbt.EndTag.INSTANCE : tag); return this; }
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }
    public FriendlyByteBuf writeEnum(Enum<?> v) { return writeVarInt(v.ordinal()); }
    public byte[] readByteArray() { return ByteBufCodecs.BYTE_ARRAY.decode(this); }
    public FriendlyByteBuf writeByteArray(byte[] a) { ByteBufCodecs.BYTE_ARRAY.encode(this, a); return this; }
    public <T, C extends Collection<T>> C readCollection(IntFunction<C> factory, StreamDecoder<? super FriendlyByteBuf, T> reader) {
        int n = readVarInt();
        C c = factory.apply(n);
        for (int i = 0; i < n; i++) c.add(reader.decode(this));
        return c;
    }
    public <T> List<T> readList(StreamDecoder<? super FriendlyByteBuf, T> reader) { return readCollection(java.util.ArrayList::new, reader); }
    public <T> void writeCollection(Collection<T> c, StreamEncoder<? super FriendlyByteBuf, T> writer) {
        writeVarInt(c.size());
        for (T t : c) writer.encode(this, t);
    }
}
