// Stand-in for Minecraft's LongTag: a long NBT value.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private final long data;
    private LongTag(long data) { this.data = data; }
    /**
     * This always allocates, while the game caches -128 to 1024.
     */
    public static LongTag valueOf(long data) { return new LongTag(data); }
    @Override public byte getId() { return TAG_LONG; }
    @Override public LongTag copy() { return this; }
    @Override public Number getAsNumber() { return data; }
    @Override protected String suffix() { return "L"; }
}
