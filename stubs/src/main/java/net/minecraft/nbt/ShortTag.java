// Stand-in for Minecraft's ShortTag: a short NBT value.
package net.minecraft.nbt;

public final class ShortTag extends NumericTag {
    private final short data;
    private ShortTag(short data) { this.data = data; }
    /**
     * Always a new tag here; Minecraft reuses cached small values.
     */
    public static ShortTag valueOf(short data) { return new ShortTag(data); }
    @Override public byte getId() { return TAG_SHORT; }
    @Override public ShortTag copy() { return this; }
    @Override public Number getAsNumber() { return data; }
    @Override protected String suffix() { return "s"; }
}
