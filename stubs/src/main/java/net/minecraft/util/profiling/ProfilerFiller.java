// Stand-in for Minecraft's ProfilerFiller: named timing sections (ignored by the stand-in).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    default void startTick() {}
    default void endTick() {}
    default void push(String name) {}
    default void pop() {}
    default void popPush(String name) { pop(); push(name); }
    default void incrementCounter(String name) {}
}
