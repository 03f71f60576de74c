// Stand-in for Minecraft's ByteBufCodecs: stream codecs for booleans, var-ints, UTF-8 strings and collections.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.IntFunction;

public interface ByteBufCodecs {
    int MAX_INITIAL_COLLECTION_SIZE = 65536;
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBufCodecs::writeVarInt, ByteBufCodecs::readVarInt);
    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);
    /**
     * Limits throw IllegalStateException here, where Minecraft throws Netty's EncoderException or
     * DecoderException, and the decoded text's character count is not rechecked against maxLength.
     */
    static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((b, s) -> {
            if (s.length() > maxLength) throw new IllegalStateException("String of " + s.length() + " characters is over the limit of " + maxLength);
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            writeVarInt(b, bytes.length);
            b.writeBytes(bytes);
        }, b -> {
            int len = readVarInt(b);
            if (len > maxLength * 3) throw new IllegalStateException("Encoded string of " + len + " bytes is over the limit of " + maxLength * 3);
            if (len < 0) throw new IllegalStateException("Negative string length in the buffer");
            byte[] bytes = new byte[len];
            b.readBytes(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        });
    }
    /**
     * Size errors are IllegalStateException here, not Minecraft's Netty encoder or decoder
     * exceptions.
     */
    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory, StreamCodec<? super B, V> codec, int max) {
        return StreamCodec.of((b, c) -> {
            if (c.size() > max) throw new IllegalStateException(c.size() + " elements exceeded max size of: " + max);
            writeVarInt(b, c.size());
            for (V v : c) codec.encode(b, v);
        }, b -> {
            int n = readVarInt(b);
            if (n > max) throw new IllegalStateException(n + " elements exceeded max size of: " + max);
            C c = factory.apply(Math.min(n, MAX_INITIAL_COLLECTION_SIZE));
            for (int i = 0; i < n; i++) c.add(codec.decode(b));
            return c;
        });
    }
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int max) { return c -> collection(ArrayList::new, c, max); }
    static void writeVarInt(ByteBuf b, int v) {
        while ((v & ~0x7F) != 0) { b.writeByte(v & 0x7F | 0x80); v >>>= 7; }
        b.writeByte(v);
    }
    static int readVarInt(ByteBuf b) {
        int v = 0, shift = 0;
        byte cur;
        do {
            cur = b.readByte();
            v |= (cur & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new IllegalStateException("VarInt longer than five bytes");
        } while ((cur & 0x80) != 0);
        return v;
    }
}
