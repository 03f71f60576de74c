// Stand-in for Falling Tree's block position wrapper around Minecraft's BlockPos.
package fr.rakambda.fallingtree.common.wrapper;

import net.minecraft.core.BlockPos;

public interface IBlockPos {
    Object getRaw();
    int getX();
    int getY();
    int getZ();

    static IBlockPos of(BlockPos pos) {
        return new IBlockPos() {
            public Object getRaw() { return pos; }
            public int getX() { return pos.getX(); }
            public int getY() { return pos.getY(); }
            public int getZ() { return pos.getZ(); }
        };
    }
}
