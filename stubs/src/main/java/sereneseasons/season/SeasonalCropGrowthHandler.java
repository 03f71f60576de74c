// Stand-in for Serene Seasons' crop growth handler: cancels growth of crops out of season (greenhouse glass overhead allows it).
package sereneseasons.season;

import java.util.Locale;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import sereneseasons.api.season.SeasonHelper;

public class SeasonalCropGrowthHandler {
    private static TagKey<Block> tag(String path) { return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("sereneseasons", path)); }

    public static void onCropGrowth(Level level, BlockPos pos, BlockState state, CallbackInfo ci) {
        String season = SeasonHelper.getSeasonState(level).getSeason().name().toLowerCase(Locale.ROOT);
        boolean seasonal = false;
        for (String s : new String[]{"spring", "summer", "autumn", "winter", "year_round"}) seasonal |= state.is(tag(s + "_crops"));
        if (!seasonal || state.is(tag(season + "_crops")) || state.is(tag("year_round_crops"))) return;
        for (int dy = 1; dy <= 16; dy++) if (level.getBlockState(pos.above(dy)).is(tag("greenhouse_glass"))) return;
        ci.cancel();
    }
}
