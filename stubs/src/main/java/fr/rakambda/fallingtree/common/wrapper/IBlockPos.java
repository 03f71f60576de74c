// Stand-in for Falling Tree's block position wrapper around Minecraft's BlockPos.
package fr.rakambda.fallingtree.common.wrapper;

import net.minecraft.core.BlockPos;

public interface IBlockPos {
    Object getRaw();
    int getX();
    int getY();
    int getZ();
}
