// Stand-in for Minecraft's FriendlyByteBuf: a ByteBuf view with var-ints, strings, ids, NBT and UUIDs.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.codec.ByteBufCodecs;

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
    @Nullable public CompoundTag readNbt() { Tag t = ByteBufCodecs.TAG.decode(this); return t instanceof CompoundTag c ? c : null; }
}
