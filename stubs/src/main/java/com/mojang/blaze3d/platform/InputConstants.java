// Stand-in for Blaze3D's InputConstants: key types and named keys ("key.keyboard.v"), no real input.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;

public class InputConstants {
    private static final Map<Integer, String> SPECIAL = Map.ofEntries(Map.entry(32, "space"), Map.entry(39, "apostrophe"),
            Map.entry(44, "comma"), Map.entry(45, "minus"), Map.entry(46, "period"), Map.entry(47, "slash"),
            Map.entry(59, "semicolon"), Map.entry(61, "equal"), Map.entry(91, "left.bracket"), Map.entry(92, "backslash"),
            Map.entry(93, "right.bracket"), Map.entry(96, "grave.accent"), Map.entry(256, "escape"), Map.entry(257, "enter"),
            Map.entry(258, "tab"), Map.entry(259, "backspace"), Map.entry(260, "insert"), Map.entry(261, "delete"),
            Map.entry(262, "right"), Map.entry(263, "left"), Map.entry(264, "down"), Map.entry(265, "up"),
            Map.entry(266, "page.up"), Map.entry(267, "page.down"), Map.entry(268, "home"), Map.entry(269, "end"),
            Map.entry(280, "caps.lock"), Map.entry(281, "scroll.lock"), Map.entry(282, "num.lock"),
            Map.entry(283, "print.screen"), Map.entry(284, "pause"), Map.entry(340, "left.shift"),
            Map.entry(341, "left.control"), Map.entry(342, "left.alt"), Map.entry(343, "left.win"),
            Map.entry(344, "right.shift"), Map.entry(345, "right.control"), Map.entry(346, "right.alt"),
            Map.entry(347, "right.win"), Map.entry(348, "menu"), Map.entry(330, "keypad.decimal"), Map.entry(331, "keypad.divide"),
            Map.entry(332, "keypad.multiply"), Map.entry(333, "keypad.subtract"), Map.entry(334, "keypad.add"),
            Map.entry(335, "keypad.enter"), Map.entry(336, "keypad.equal"));

    private static final Map<String, Key> BY_NAME = new HashMap<>();
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    public static Key getKey(String name) {
        Key key = BY_NAME.get(name);
        if (key == null) throw new IllegalArgumentException("Unknown key name: " + name);
        return key;
    }

    static {
        for (int c = 'A'; c <= 'Z'; c++) Type.KEYSYM.getOrCreate(c);
        for (int c = '0'; c <= '9'; c++) Type.KEYSYM.getOrCreate(c);
        for (int f = 0; f < 25; f++) Type.KEYSYM.getOrCreate(290 + f);
        for (int k : new int[]{32, 39, 44, 45, 46, 47, 59, 61, 91, 92, 93, 96, 256, 257, 258, 259, 260, 261, 262, 263, 264, 265,
                266, 267, 268, 269, 280, 281, 282, 283, 284, 340, 341, 342, 343, 344, 345, 346, 347, 348})
            Type.KEYSYM.getOrCreate(k);
        for (int k = 320; k <= 336; k++) Type.KEYSYM.getOrCreate(k);
        for (int b = 0; b < 8; b++) Type.MOUSE.getOrCreate(b);
    }

    static String keyboardName(int code) {
        if (code == -1) return "key.keyboard.unknown";
        if ((code >= 'A' && code <= 'Z') || (code >= '0' && code <= '9'))
            return "key.keyboard." + Character.toLowerCase((char) code);
        if (code >= 290 && code <= 314) return "key.keyboard.f" + (code - 289);
        if (code >= 320 && code <= 329) return "key.keyboard.keypad." + (code - 320);
        // A keyboard code with no named entry becomes key.keyboard.unknown.<code> here, while
        // Minecraft's getOrCreate names an unregistered keyboard code key.keyboard.<code>.
        return "key.keyboard." + SPECIAL.getOrDefault(code, "unknown." + code);
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;
        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int value) {
            Key key = keys.get(value);
            if (key != null) return key;
            String name = switch (this) {
                case KEYSYM -> keyboardName(value);
                case SCANCODE -> "scancode." + value;
                case MOUSE -> value == 0 ? "key.mouse.left" : value == 1 ? "key.mouse.right" : value == 2 ? "key.mouse.middle" : "key.mouse." + (value + 1);
            };
            key = keys.get(value); // naming may have initialised the key table already
            if (key != null) return key;
            key = new Key(name, this, value);
            keys.put(value, key);
            BY_NAME.putIfAbsent(name, key);
            return key;
        }
    }

    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;

        private Key(String name, Type type, int value) { this.name = name; this.type = type; this.value = value; }
        public Type getType() { return type; }
        public int getValue() { return value; }
        public String getName() { return name; }

        /**
         * The display name is fixed by the name alone here: a one-character keyboard key shows
         * upper-cased and any other key as a translation of its name, whereas Minecraft asks GLFW
         * for the layout's name of a keyboard key.
         */
        public Component getDisplayName() {
            String last = name.substring(name.lastIndexOf('.') + 1);
            return last.length() == 1 && type == Type.KEYSYM ? Component.literal(last.toUpperCase()) : Component.translatable(name);
        }

        @Override public boolean equals(Object o) { return o instanceof Key k && k.type == type && k.value == value; }
        @Override public int hashCode() { return type.hashCode() * 31 + value; }
        @Override public String toString() { return name; }
    }
}
