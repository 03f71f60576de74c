package no.syrifen.simplepleasures.tutorial;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import no.syrifen.simplepleasures.compat.Pmmo;

/**
 * Skills and fields — the steps that wait on the player's skill levels and farmland rather than on
 * any one block. The irrigation scan reads vanilla farmland properties directly.
 */
public final class SkillAndFieldSteps {

    /** The PMMO skills the skill-level steps check. */
    public static final List<String> SKILLS = List.of("mining", "foraging", "farming", "combat", "fishing");

    /** Wooden tool items and the tutorial step each one grants. */
    public static final Map<ResourceLocation, String> WOODEN_TOOLS = Map.of(
            ResourceLocation.withDefaultNamespace("wooden_pickaxe"), "tools.wooden_pickaxe",
            ResourceLocation.withDefaultNamespace("wooden_axe"), "tools.wooden_axe",
            ResourceLocation.withDefaultNamespace("wooden_shovel"), "tools.wooden_shovel",
            ResourceLocation.withDefaultNamespace("wooden_hoe"), "tools.wooden_hoe",
            ResourceLocation.withDefaultNamespace("wooden_sword"), "tools.wooden_sword");

    /** How far from a player, horizontally, the irrigation scan looks. */
    private static final int IRRIGATION_RADIUS = 6;

    private SkillAndFieldSteps() {}

    /** Crafted items: a wooden tool grants its step. */
    static void onCrafted(PlayerEvent.ItemCraftedEvent event) {
        // Only server players that TutorialEvents.counts accepts can earn the step.
        if (!(event.getEntity() instanceof ServerPlayer player) || !TutorialEvents.counts(player)) return;
        ItemStack crafted = event.getCrafting();
        // Lookup is by item id. Any item not in the map yields null and grants nothing.
        String key = WOODEN_TOOLS.get(BuiltInRegistries.ITEM.getKey(crafted.getItem()));
        if (key != null) Tutorials.grant(player, key);
    }

    /**
     * Skill levels and farmland. The irrigation scan happens only while the step is still owed.
     */
    public static void scan(ServerPlayer player) {
        // Skill levels are read only until both all3 and all10 are held.
        if (!Tutorials.has(player, "skills.all10") || !Tutorials.has(player, "skills.all3")) {
            long lowest = Long.MAX_VALUE;
            // The lowest of the five levels decides. For example, levels 4, 2, 7, 3, 5 give 2,
            // which earns only all2.
            for (String skill : SKILLS) lowest = Math.min(lowest, Pmmo.level(player, skill));
            if (lowest >= 2 && !Tutorials.has(player, "skills.all2")) Tutorials.grant(player, "skills.all2");
            if (lowest >= 3 && !Tutorials.has(player, "skills.all3")) Tutorials.grant(player, "skills.all3");
            // The tiers are independent, so a lowest level of 10 grants all three steps in one
            // pass.
            if (lowest >= 10) Tutorials.grant(player, "skills.all10");
        }
        if (!Tutorials.has(player, "farm.irrigate")) scanIrrigation(player);
    }

    private static void scanIrrigation(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        BlockPos centre = player.blockPosition();
        // The box spans x and z from -6 to +6 and y from -3 to +2: 13 × 6 × 13 = 1014 positions
        // per scan.
        for (BlockPos pos : BlockPos.betweenClosed(
                centre.offset(-IRRIGATION_RADIUS, -3, -IRRIGATION_RADIUS),
                centre.offset(IRRIGATION_RADIUS, 2, IRRIGATION_RADIUS))) {
            if (isIrrigated(level, pos)) {
                Tutorials.grant(player, "farm.irrigate");
                // The first irrigated block is enough; the rest of the box is not scanned.
                return;
            }
        }
    }

    /**
     * Whether this block is the irrigation step's "done": fully hydrated farmland with water in a
     * horizontally adjacent block.
     */
    public static boolean isIrrigated(ServerLevel level, BlockPos farmland) {
        BlockState soil = level.getBlockState(farmland);
        // Moisture runs from 0 to 7, so only fully hydrated farmland counts.
        if (!(soil.getBlock() instanceof FarmBlock) || soil.getValue(FarmBlock.MOISTURE) < 7) return false;
        // Only the four side neighbours are checked; water above, below or diagonal does not
        // count.
        for (Direction side : Direction.Plane.HORIZONTAL) {
            if (level.getFluidState(farmland.relative(side)).is(FluidTags.WATER)) return true;
        }
        return false;
    }
}
