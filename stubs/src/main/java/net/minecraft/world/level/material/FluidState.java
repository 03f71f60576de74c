// Stand-in for Minecraft's FluidState: the fluid occupying a block position.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid fluid;

    public FluidState(Fluid fluid) { this.fluid = fluid; }

    public boolean isEmpty() { return fluid == Fluids.EMPTY; }
    public boolean is(TagKey<Fluid> tag) { return fluid.is(tag); }
    /**
     * Flowing fluids map to default water or lava, without Minecraft's level taken from the fluid
     * amount.
     */
    public BlockState createLegacyBlock() {
        return fluid == Fluids.WATER || fluid == Fluids.FLOWING_WATER ? Blocks.WATER.defaultBlockState()
                : fluid == Fluids.LAVA || fluid == Fluids.FLOWING_LAVA ? Blocks.LAVA.defaultBlockState() : Blocks.AIR.defaultBlockState();
    }
    @Override public String toString() { return "FluidState" + fluid; }
}
