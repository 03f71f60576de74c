// Stand-in for NeoForge's CropGrowEvent: before (Pre, with a result) and after (Post) a crop grows.
package net.neoforged.neoforge.event.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.level.BlockEvent;

public abstract class CropGrowEvent extends BlockEvent {
    public CropGrowEvent(Level level, BlockPos pos, BlockState state) { super(level, pos, state); }

    public static class Pre extends CropGrowEvent {
        public enum Result { GROW, DEFAULT, DO_NOT_GROW }

        private Result result = Result.DEFAULT;

        public Pre(Level level, BlockPos pos, BlockState state) { super(level, pos, state); }

        /**
         * There is no setResult, so this stays DEFAULT, unlike NeoForge, where listeners can set
         * it.
         */
        public Result getResult() { return result; }

    }

    public static class Post extends CropGrowEvent {
        public Post(Level level, BlockPos pos, BlockState original, BlockState state) {
            super(level, pos, state);
        }

    }
}
