// Stand-in for Brigadier's ImmutableStringReader: read-only view of a command reader.
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();
    int getCursor();
    int getTotalLength();
    String getRemaining();
    boolean canRead(int length);
    boolean canRead();
    char peek();
}
