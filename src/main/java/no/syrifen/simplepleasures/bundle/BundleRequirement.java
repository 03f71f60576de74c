package no.syrifen.simplepleasures.bundle;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * One requirement line of a community bundle, matched against stacks through
 * {@link #matches}. Every condition that is set must hold.
 *
 * @param item         a single item id
 * @param items        several acceptable item ids for one line; any of them
 *                     counts toward the line
 * @param tag          an item tag the stack must be in
 * @param predicate    a full item predicate
 * @param minQuality   minimum quality level read through {@link QualityReader};
 *                     0 = no quality requirement
 * @param ominousBanner only accept the raid leader banner
 * @param label        translation key shown in place of the line's generic
 *                     description; it never changes how the line is checked
 */
public record BundleRequirement(
        Optional<ResourceLocation> item,
        List<ResourceLocation> items,
        Optional<ResourceLocation> tag,
        Optional<ItemPredicate> predicate,
        int count,
        int minQuality,
        boolean ominousBanner,
        Optional<String> label
) {

    /**
     * count is 1–100000 (default 1) and min_quality is 0–100 (default 0). label has no effect on
     * matching.
     */
    private static final Codec<BundleRequirement> RAW = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.optionalFieldOf("item").forGetter(BundleRequirement::item),
            ResourceLocation.CODEC.listOf().optionalFieldOf("items", List.of())
                    .forGetter(BundleRequirement::items),
            ResourceLocation.CODEC.optionalFieldOf("tag").forGetter(BundleRequirement::tag),
            ItemPredicate.CODEC.optionalFieldOf("predicate").forGetter(BundleRequirement::predicate),
            Codec.intRange(1, 100000).optionalFieldOf("count", 1).forGetter(BundleRequirement::count),
            Codec.intRange(0, 100).optionalFieldOf("min_quality", 0)
                    .forGetter(BundleRequirement::minQuality),
            Codec.BOOL.optionalFieldOf("ominous_banner", false)
                    .forGetter(BundleRequirement::ominousBanner),
            Codec.STRING.optionalFieldOf("label").forGetter(BundleRequirement::label)
    ).apply(i, BundleRequirement::new));

    /**
     * label, count and min_quality alone do not make a valid line; at least one matching condition
     * has to be set.
     */
    public static final Codec<BundleRequirement> CODEC = RAW.validate(r -> {
        if (r.item().isEmpty() && r.items().isEmpty() && r.tag().isEmpty()
                && r.predicate().isEmpty() && !r.ominousBanner()) {
            return DataResult.error(() -> "requirement needs one of item, items, tag, predicate or ominous_banner");
        }
        return DataResult.success(r);
    });

    public boolean matches(ItemStack stack) {
        // Empty stacks never count, even for a line that only has a quality requirement.
        if (stack.isEmpty()) {
            return false;
        }
        if (item.isPresent() && !stack.is(BuiltInRegistries.ITEM.get(item.get()))) {
            return false;
        }
        // items is an OR within this check, but it is ANDed with item, tag and the rest. Setting
        // both item and items means the stack has to satisfy both.
        if (!items.isEmpty() && items.stream().noneMatch(id -> stack.is(BuiltInRegistries.ITEM.get(id)))) {
            return false;
        }
        if (tag.isPresent() && !stack.is(TagKey.create(
                Registries.ITEM, tag.get()))) {
            return false;
        }
        if (predicate.isPresent() && !predicate.get().test(stack)) {
            return false;
        }
        if (ominousBanner && !isOminousBanner(stack)) {
            return false;
        }
        // Checked last, after the id and tag tests have already rejected non-matching stacks.
        return minQuality <= 0 || QualityReader.level(stack) >= minQuality;
    }

    /** True for a white banner whose patterns and name match the raid leader banner. */
    public static boolean isOminousBanner(ItemStack stack) {
        if (!stack.is(Items.WHITE_BANNER)) {
            return false;
        }
        // With no running server there is no banner pattern registry to build the reference from,
        // so nothing matches.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return false;
        }
        ItemStack reference = Raid.getLeaderBannerInstance(server.registryAccess()
                .lookupOrThrow(Registries.BANNER_PATTERN));
        // Only the pattern list and the item name are compared; other components and the count do
        // not matter.
        return Objects.equals(stack.get(DataComponents.BANNER_PATTERNS), reference.get(DataComponents.BANNER_PATTERNS))
                && Objects.equals(stack.get(DataComponents.ITEM_NAME), reference.get(DataComponents.ITEM_NAME));
    }

    /** Smaller = more specific; used to order greedy multi-line allocation. */
    public int specificity() {
        int generality = 0;
        if (tag.isPresent() || predicate.isPresent()) {
            generality += 2;
        }
        if (ominousBanner) {
            generality -= 1;
        }
        if (!items.isEmpty()) {
            generality += 1;
        }
        // Lower values sort first in submit. A plain item line is 0, items is 1, tag is 2, tag
        // plus items is 3 and an ominous banner is -1. Any min quality subtracts 10, so a quality
        // tag line (-8) is allocated before a plain item line.
        return minQuality > 0 ? generality - 10 : generality;
    }

    /** Every item id this requirement references, for load-time validation. */
    public List<ResourceLocation> referencedItems() {
        // When item is set, its id is appended after the items entries.
        return item.map(id -> {
            List<ResourceLocation> all = new ArrayList<>(items);
            all.add(id);
            return all;
        }).orElse(items);
    }

    /** Human-readable description of the requirement line. */
    public Component describe() {
        Component what;
        // label takes precedence over every other display form, even when item is set.
        if (label.isPresent()) {
            what = Component.translatableWithFallback(label.get(), label.get());
        } else if (item.isPresent()) {
            what = displayName(item.get());
        } else if (!items.isEmpty()) {
            MutableComponent list = Component.empty();
            for (int i = 0; i < items.size(); i++) {
                if (i > 0) {
                    // Joins as "A, B or C"; two entries give "A or B".
                    list.append(i == items.size() - 1 ? " or " : ", ");
                }
                list.append(displayName(items.get(i)));
            }
            what = list;
        } else if (ominousBanner) {
            what = Component.translatable("block.minecraft.ominous_banner");
        } else if (tag.isPresent()) {
            what = Component.literal("#" + tag.get());
        } else {
            what = Component.literal("special item");
        }
        // Prefixed with the count, e.g. "3× Wheat".
        MutableComponent line = Component.literal(count + "× ").append(what);
        if (minQuality > 0) {
            line.append(Component.translatable("simplepleasures.bundle.quality_suffix", qualityName(minQuality)));
        }
        return line;
    }

    private static Component displayName(ResourceLocation id) {
        Item i = BuiltInRegistries.ITEM.get(id);
        return i == null ? Component.literal(id.toString()) : i.getDescription();
    }

    /** Translated name of a quality level, capped at 3. */
    public static Component qualityName(int level) {
        // Levels above 3 share the top key, so 5 uses quality.3; 0 gives quality.0.
        return Component.translatable("simplepleasures.bundle.quality." + Math.min(level, 3));
    }
}
