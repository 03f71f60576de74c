package no.syrifen.simplepleasures.compat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Early-game scaling of treasure loot: shrinks stack counts of known resources
 * into a per-level target range, never raising them. Below level 7 storage
 * blocks become their ingots/gems and netherite-tier finds become gold; below
 * level 3 diamond finds become iron ingots.
 */
public final class TreasureBalance {
    // A storage block is its ingot/gem ×9; the multiply is done in long and clamped.
    private static final Map<Item, Item> BLOCKS =
        Map.ofEntries(
            Map.entry(Items.IRON_BLOCK, Items.IRON_INGOT),
            Map.entry(Items.GOLD_BLOCK, Items.GOLD_INGOT),
            Map.entry(Items.COPPER_BLOCK, Items.COPPER_INGOT),
            Map.entry(Items.DIAMOND_BLOCK, Items.DIAMOND),
            Map.entry(Items.EMERALD_BLOCK, Items.EMERALD),
            Map.entry(Items.LAPIS_BLOCK, Items.LAPIS_LAZULI),
            Map.entry(Items.REDSTONE_BLOCK, Items.REDSTONE),
            Map.entry(Items.COAL_BLOCK, Items.COAL));

    /**
     * Iron ingot targets per tier 0..9 for iron's base range 20..40. Every other known item scales
     * its own range by these same ratios.
     */
    private static final int[] IRON_MIN = {1, 2, 4, 6, 7, 9, 10, 11, 12, 13};
    private static final int[] IRON_MAX = {3, 5, 9, 12, 15, 18, 20, 22, 24, 26};

    /** Rescales the loot list in place for the current early-game level. */
    public static void apply(final List<ItemStack> loot, final long level) {
        apply(loot, level, false);
    }

    /** Rescales the loot list in place for the current early-game level. */
    public static void apply(final List<ItemStack> loot, final long level, final boolean nether) {
        // Negative levels leave the loot untouched.
        if (level < 0) {
            return;
        }
        // Tier is level minus one, clamped to 0..9. Levels 0 and 1 give tier 0, level 5 gives tier
        // 4, and level 10 and up give tier 9.
        final int tier = (int) Math.max(0, Math.min(9, level - 1));
        // Below level 3 diamond-tier finds are swapped for iron.
        final boolean low = level < 3;
        // Below level 7 each item's total across the loot is capped at its scaled maximum.
        final Map<Item, Integer> used = new HashMap<>();
        for (int i = 0; i < loot.size(); i++) {
            ItemStack stack = loot.get(i);
            // Storage blocks are swapped for nine times as many ingots/gems.
            final Item swap = BLOCKS.get(stack.getItem());
            if (swap != null && level < 7) {
                stack = new ItemStack(swap, (int) Math.min(Integer.MAX_VALUE, stack.getCount() * 9L));
            }
            // Netherite items, ancient debris and enchanted golden apples become 1..4 gold ingots...
            final String id = BuiltInRegistries.ITEM
                .getKey(stack.getItem()).getPath();
            if (level < 7 && (id.contains("netherite") || stack.is(Items.ANCIENT_DEBRIS)
                || stack.is(Items.ENCHANTED_GOLDEN_APPLE))) {
                stack = new ItemStack(Items.GOLD_INGOT,
                    Math.min(4, Math.max(1, stack.getCount())));
            // ...and diamonds, diamond gear and enchanted books become 2..4 iron ingots.
            } else if (low && (stack.is(Items.DIAMOND)
                || stack.is(Items.ENCHANTED_BOOK)
                || id.startsWith("diamond_"))) {
                stack = new ItemStack(Items.IRON_INGOT,
                    Math.min(4, Math.max(2, stack.getCount())));
            }
            int count = scaledCount(stack.getItem(), stack.getCount(), tier, nether);
            if (level < 7) {
                // Scaling Integer.MAX_VALUE gives f = 1, so cap is the tier ceiling. For iron at
                // tier 0 that is 3 ingots across the whole loot. Unknown items keep
                // Integer.MAX_VALUE, so they are effectively uncapped.
                final int cap = scaledCount(stack.getItem(), Integer.MAX_VALUE, tier, nether);
                // Once the cap is used up, later stacks of the same item get 0 and are dropped by
                // the removeIf below.
                count = Math.min(count, Math.max(0, cap - used.getOrDefault(stack.getItem(), 0)));
                used.merge(stack.getItem(), count, Integer::sum);
            }
            stack.setCount(count);
            // After a swap the stack is a new instance, so it must be written back into the list.
            loot.set(i, stack);
        }
        loot.removeIf(ItemStack::isEmpty);
    }

    // Maps the count's place in the item's base range onto the tier's target
    // range; unknown items keep their count, and no count is ever raised.
    private static int scaledCount(final Item item,
                                   final int count, final int tier, final boolean nether) {
        if (count <= 0) {
            return 0;
        }
        int vMin = 0;
        int vMax = 0;
        if (item == Items.IRON_INGOT) {
            vMin = 20;
            vMax = 40;
        } else if (item == Items.GOLD_INGOT) {
            vMin = nether ? 40 : 20;
            vMax = nether ? 60 : 40;
        } else if (item == Items.COPPER_INGOT
            || item == Items.COAL) {
            vMin = 50;
            vMax = 60;
        } else if (item == Items.LAPIS_LAZULI
            || item == Items.REDSTONE
            || item == Items.EMERALD) {
            vMin = 30;
            vMax = 60;
        } else if (item == Items.QUARTZ) {
            vMin = 40;
            vMax = 60;
        } else if (item == Items.DIAMOND) {
            vMin = 4;
            vMax = 10;
        } else if (item == Items.EXPERIENCE_BOTTLE) {
            vMin = 12;
            vMax = 32;
        } else if (item == Items.GHAST_TEAR
            || item == Items.BLAZE_POWDER) {
            vMin = 8;
            vMax = 12;
        } else if (item == Items.TURTLE_SCUTE) {
            vMin = 2;
            vMax = 4;
        } else if (item == Items.WET_SPONGE
            || item == Items.NETHERITE_SCRAP
            || item == Items.DIAMOND_BLOCK) {
            vMin = 1;
            vMax = 3;
        } else if (item == Items.IRON_BLOCK) {
            vMin = 4;
            vMax = 8;
        } else if (item == Items.GOLD_BLOCK) {
            vMin = nether ? 10 : 4;
            vMax = nether ? 20 : 8;
        } else if (item == Items.LAPIS_BLOCK
            || item == Items.EMERALD_BLOCK
            || item == Items.REDSTONE_BLOCK) {
            vMin = 6;
            vMax = 9;
        } else if (item == Items.COPPER_BLOCK
            || item == Items.COAL_BLOCK) {
            vMin = 10;
            vMax = 20;
        } else {
            return count;
        }
        // At least 1, so a known item with a positive count never scales to zero here; only the
        // cap in apply can empty it.
        final int floor = Math.max(1, (int) Math.round(vMin * (double) IRON_MIN[tier] / 20));
        final int ceiling = Math.max(floor, (int) Math.round(vMax * (double) IRON_MAX[tier] / 40));
        // Every branch sets vMax > vMin, so this never divides by zero, and a new entry must keep
        // that. Counts below vMin map to the floor, counts above vMax to the ceiling.
        final double f = Math.max(0, Math.min(1, (count - (double) vMin) / (vMax - vMin)));
        // Example: 30 iron at tier 4 gives floor round(20*7/20) = 7, ceiling round(40*15/40) = 15,
        // f = 0.5, so 11. The min with count means nothing is raised: 1 iron stays 1.
        return Math.min(count, (int) Math.round(floor + f * (ceiling - floor)));
    }
}
