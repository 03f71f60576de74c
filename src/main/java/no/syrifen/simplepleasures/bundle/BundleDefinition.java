package no.syrifen.simplepleasures.bundle;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * A community bundle, loaded from a datapack JSON under
 * {@code simplepleasures/bundles/<path>.json}. A bundle is a named set of line
 * requirements, an optional prerequisite set and an optional reward.
 *
 * <p>When {@link #required()} is positive, only that many lines are needed —
 * the rest are optional.</p>
 *
 * <p>The {@link #CODEC} rejects bundles that ask for more lines or prerequisite
 * bundles than they list; such bundles are logged by the reload listener and
 * skipped.</p>
 *
 * @param items    requirement lines in declaration order; deposit line indices
 *                 refer to this list
 */
public record BundleDefinition(
        String name,
        String description,
        String category,
        ResourceLocation icon,
        List<ResourceLocation> requires,
        boolean auto,
        int requiredBundles,
        List<BundleRequirement> items,
        int required,
        Reward reward
) {

    /** An item reward line, e.g. {@code {"id": "minecraft:diamond", "count": 1}}. */
    public record RewardItem(ResourceLocation id, int count) {
        /**
         * count defaults to 1 and must lie in 1–6400. This codec sits inside the bundle codec, so
         * an out-of-range count fails the whole bundle's decode.
         */
        public static final Codec<RewardItem> CODEC = RecordCodecBuilder.create(i -> i.group(
                ResourceLocation.CODEC.fieldOf("id").forGetter(RewardItem::id),
                Codec.intRange(1, 6400).optionalFieldOf("count", 1).forGetter(RewardItem::count)
        ).apply(i, RewardItem::new));

        /** The reward as a stack, or empty if the item is not registered (reported at load). */
        public ItemStack toStack() {
            // An unregistered id gives ItemStack.EMPTY instead of throwing. Callers check isEmpty
            // and skip that reward line.
            return BuiltInRegistries.ITEM.getOptional(id)
                    .map(item -> new ItemStack(item, count))
                    .orElse(ItemStack.EMPTY);
        }
    }

    /**
     * What completing the bundle grants.
     *
     * @param inventorySlots extra personal inventory slots, granted once per bundle
     *                       via {@link no.syrifen.simplepleasures.inventory.ExtraInventoryManager}
     * @param items          item rewards, given on completion unless claimed manually
     * @param commands       commands run as the player on completion.
     *                       {@code {player}} and {@code {bundle}} are substituted.
     * @param manualClaim    when true, completing the bundle leaves the item rewards
     *                       unclaimed until the player claims them. Inventory slots
     *                       and commands still apply immediately on completion.
     */
    public record Reward(
            int inventorySlots,
            List<RewardItem> items,
            List<String> commands,
            boolean manualClaim
    ) {
        /**
         * Used when a bundle JSON has no "reward" object: no slots, no items, no commands and no
         * manual claim.
         */
        public static final Reward NONE = new Reward(0, List.of(), List.of(), false);

        public static final Codec<Reward> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.intRange(0, 100).optionalFieldOf("inventory_slots", 0).forGetter(Reward::inventorySlots),
                RewardItem.CODEC.listOf().optionalFieldOf("items", List.of()).forGetter(Reward::items),
                Codec.STRING.listOf().optionalFieldOf("commands", List.of()).forGetter(Reward::commands),
                Codec.BOOL.optionalFieldOf("manual_claim", false).forGetter(Reward::manualClaim)
        ).apply(i, Reward::new));
    }

    /**
     * This codec has no cross-field checks; only CODEC below adds them, so parse with CODEC.
     * Defaults are description "", category "misc", icon minecraft:bundle, and 0 for required and
     * required_bundles.
     */
    private static final Codec<BundleDefinition> RAW = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("name").forGetter(BundleDefinition::name),
            Codec.STRING.optionalFieldOf("description", "").forGetter(BundleDefinition::description),
            Codec.STRING.optionalFieldOf("category", "misc").forGetter(BundleDefinition::category),
            ResourceLocation.CODEC.optionalFieldOf("icon", ResourceLocation.withDefaultNamespace("bundle"))
                    .forGetter(BundleDefinition::icon),
            ResourceLocation.CODEC.listOf().optionalFieldOf("requires", List.of())
                    .forGetter(BundleDefinition::requires),
            Codec.BOOL.optionalFieldOf("auto", false).forGetter(BundleDefinition::auto),
            Codec.intRange(0, 64).optionalFieldOf("required_bundles", 0)
                    .forGetter(BundleDefinition::requiredBundles),
            BundleRequirement.CODEC.listOf().optionalFieldOf("items", List.of())
                    .forGetter(BundleDefinition::items),
            Codec.intRange(0, 64).optionalFieldOf("required", 0).forGetter(BundleDefinition::required),
            Reward.CODEC.optionalFieldOf("reward", Reward.NONE).forGetter(BundleDefinition::reward)
    ).apply(i, BundleDefinition::new));

    /**
     * Both counts are already capped at 64 by their codecs; here they are also capped by the list
     * lengths. With 4 items, "required": 5 fails, while "required": 4 passes and is not a choice.
     */
    public static final Codec<BundleDefinition> CODEC = RAW.validate(d -> {
        if (d.required() > d.items().size()) {
            return DataResult.error(() -> "required item lines or bundles exceed their available entries");
        }
        if (d.requiredBundles() > d.requires().size()) {
            return DataResult.error(() -> "required item lines or bundles exceed their available entries");
        }
        return DataResult.success(d);
    });

    /** The number of lines the player has to complete. */
    public int linesNeeded() {
        // 0 means every line. For example, 5 lines with required 3 gives 3, and a bundle with no
        // lines and required 0 needs 0.
        return required > 0 ? required : items.size();
    }

    /** True when the bundle gives the player a choice which lines to do. */
    public boolean isChoice() {
        // True only when required is between 1 and items.size() - 1. A required equal to the line
        // count behaves like 0.
        return linesNeeded() < items.size();
    }

    /** The display name — a translatable key when one is used, plain text otherwise. */
    public Component displayName() {
        // The name string is both the translation key and the fallback, so an untranslated name
        // shows as written.
        return Component.translatableWithFallback(name, name);
    }
}
