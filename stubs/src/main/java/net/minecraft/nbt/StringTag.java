// Stand-in for Minecraft's StringTag: a string NBT value.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String data;
    private StringTag(String data) { this.data = java.util.Objects.requireNonNull(data, "A string tag needs a value"); }
    public static StringTag valueOf(String data) { return new StringTag(data); }
    @Override public byte getId() { return TAG_STRING; }
    @Override public StringTag copy() { return this; }
    @Override public String getAsString() { return data; }
    @Override public boolean equals(Object o) { return o instanceof StringTag t && t.data.equals(data); }
    @Override public int hashCode() { return data.hashCode(); }
    @Override public String toString() { return quoteAndEscape(data); }
    /**
     * Always wraps in double quotes here; Minecraft picks single quotes when a double quote comes
     * first.
     */
    public static String quoteAndEscape(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) { if (c == '\\' || c == '"') sb.append('\\'); sb.append(c); }
        return sb.append('"').toString();
    }
}
