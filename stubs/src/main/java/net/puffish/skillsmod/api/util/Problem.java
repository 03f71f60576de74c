// Stand-in for Puffish Skills' Problem: a config error message.
package net.puffish.skillsmod.api.util;

public record Problem(String message) {
    public static Problem message(String message) { return new Problem(message); }
    @Override public String toString() { return message; }
}
