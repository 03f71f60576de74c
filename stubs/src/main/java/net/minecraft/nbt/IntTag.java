// Stand-in for Minecraft's IntTag: a int NBT value.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private final int data;
    private IntTag(int data) { this.data = data; }
    /**
     * This always allocates, while the game caches -128 to 1024.
     */
    public static IntTag valueOf(int data) { return new IntTag(data); }
    @Override public byte getId() { return TAG_INT; }
    @Override public IntTag copy() { return this; }
    @Override public Number getAsNumber() { return data; }
    @Override protected String suffix() { return ""; }
}
