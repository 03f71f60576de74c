package no.syrifen.simplepleasures.tutorial;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Tutorial steps that stations report for themselves: the station's own step, plus flour, dough and
 * fertilizer from the matching stations.
 *
 * Credit goes through the station's recorded use ({@link StationUsers}), else to the nearest player.
 */
public final class StationOutputs {

    private StationOutputs() {}

    /** An output came out of {@code station}. */
    public static void onOutput(BlockEntity station, String stationId, ItemStack result) {
        // A null or empty result grants nothing, not even the station step.
        if (result == null || result.isEmpty()) return;
        // Outputs on the client side are ignored.
        if (!(station.getLevel() instanceof ServerLevel level)) return;
        ServerPlayer player = StationUsers.creditFor(level, station.getBlockPos());
        if (player == null) return; // no one to credit

        // The station step is granted for every non-empty output, before the item checks below.
        Tutorials.grant(player, "station." + stationId);

        ResourceLocation id = BuiltInRegistries.ITEM.getKey(result.getItem());
        switch (stationId) {
            case "mincer" -> {
                // Items are matched on path alone, in any namespace. The dough check accepts any
                // path ending in "dough".
                if (id.getPath().equals("flour")) Tutorials.grant(player, "cook.flour");
            }
            case "crafting_bowl" -> {
                if (id.getPath().endsWith("dough")) Tutorials.grant(player, "cook.dough");
            }
            case "silo" -> {
                if (id.getPath().equals("fertilizer")) Tutorials.grant(player, "farm.fertilizer");
            }
            default -> {}
        }
    }
}
