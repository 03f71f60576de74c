// Stand-in for Minecraft's NbtOps: DynamicOps over NBT tags.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();
    protected NbtOps() {}

    @Override public Tag empty() { return EndTag.INSTANCE; }
    /**
     * The tag class is chosen from the boxed type here, while the game's createNumeric always
     * returns a DoubleTag.
     */
    @Override public Tag createNumeric(Number n) {
        if (n instanceof Integer i) return IntTag.valueOf(i);
        if (n instanceof Long l) return LongTag.valueOf(l);
        if (n instanceof Byte b) return ByteTag.valueOf(b);
        if (n instanceof Short s) return ShortTag.valueOf(s);
        if (n instanceof Float f) return FloatTag.valueOf(f);
        return DoubleTag.valueOf(n.doubleValue());
    }
    @Override public Tag createString(String v) { return StringTag.valueOf(v); }
    @Override public Tag createBoolean(boolean v) { return ByteTag.valueOf(v); }
    @Override public Tag createList(Stream<Tag> values) {
        List<Tag> l = values.toList();
        boolean same = l.stream().map(Tag::getId).distinct().count() <= 1;
        ListTag out = new ListTag();
        for (Tag t : l) {
            // Uniform bytes, ints or longs stay a ListTag here, while the game builds an array
            // tag. A compound that already looks like an empty-key wrapper is not wrapped again
            // here, though the game wraps it.
            if (same || t instanceof CompoundTag) out.add(t);
            else { CompoundTag w = new CompoundTag(); w.put("", t); out.add(w); }
        }
        return out;
    }
    @Override public Tag createMap(Map<Tag, Tag> map) {
        CompoundTag c = new CompoundTag();
        map.forEach((k, v) -> { if (v != EndTag.INSTANCE) c.put(k.getAsString(), v); });
        return c;
    }
    @Override public DataResult<Number> getNumberValue(Tag in) {
        return in instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + in);
    }
    @Override public DataResult<String> getStringValue(Tag in) {
        return in instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + in);
    }
    @Override public DataResult<Stream<Tag>> getStream(Tag in) {
        if (in instanceof ListTag l) return DataResult.success(new ArrayList<>(l).stream().map(t -> t instanceof CompoundTag c && c.size() == 1 && c.contains("") ? c.get("") : t));
        if (in instanceof ByteArrayTag a) { byte[] b = a.getAsArray(); return DataResult.success(IntStream.range(0, b.length).mapToObj(i -> ByteTag.valueOf(b[i]))); }
        if (in instanceof IntArrayTag a) return DataResult.success(IntStream.of(a.getAsArray()).mapToObj(IntTag::valueOf));
        if (in instanceof LongArrayTag a) return DataResult.success(LongStream.of(a.getAsArray()).mapToObj(LongTag::valueOf));
        return DataResult.error(() -> "Not a list: " + in);
    }
    @Override public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag in) {
        if (in instanceof CompoundTag c) return DataResult.success(new ArrayList<>(c.getAllKeys()).stream().map(k -> Pair.of((Tag) StringTag.valueOf(k), c.get(k))));
        return DataResult.error(() -> "Not a map: " + in);
    }
    @Override public String toString() { return "NBT"; }
}
