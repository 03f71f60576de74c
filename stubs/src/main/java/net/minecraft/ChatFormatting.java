// Stand-in for Minecraft's ChatFormatting: text colours and styles with their legacy codes.
package net.minecraft;

import javax.annotation.Nullable;

/**
 * Holds only some of the real enum's constants (no BLACK, AQUA, UNDERLINE and others), so ordinals
 * differ from the real ChatFormatting.
 */
public enum ChatFormatting {
    DARK_GREEN("dark_green", '2', 0x00AA00), DARK_PURPLE("dark_purple", '5', 0xAA00AA), GOLD("gold", '6', 0xFFAA00),
    GRAY("gray", '7', 0xAAAAAA), DARK_GRAY("dark_gray", '8', 0x555555), BLUE("blue", '9', 0x5555FF), GREEN("green", 'a', 0x55FF55),
    RED("red", 'c', 0xFF5555), YELLOW("yellow", 'e', 0xFFFF55), WHITE("white", 'f', 0xFFFFFF),
    BOLD("bold", 'l', null), ITALIC("italic", 'o', null), RESET("reset", 'r', null);

    public static final char PREFIX_CODE = '\u00a7';
    private final String name;
    private final char code;
    @Nullable private final Integer color;
    ChatFormatting(String name, char code, @Nullable Integer color) { this.name = name; this.code = code; this.color = color; }

    public String getName() { return name; }
    @Nullable public Integer getColor() { return color; }
    @Override public String toString() { return "" + PREFIX_CODE + code; }
}
