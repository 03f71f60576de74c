// Stand-in for Minecraft's ChunkSource: looks up a level's loaded chunks.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public class ChunkSource {
    protected final Level level;

    public ChunkSource(Level level) { this.level = level; }

    /** The chunk if it exists and is loaded, else null (never creates one). */
    public LevelChunk getChunkNow(int x, int z) { return level.getChunkIfLoaded(x, z); }
}
