// Stand-in for Minecraft's BuiltInRegistries: the static registries, plus stand-in data-driven ones.
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}
    private static final Map<ResourceLocation, Registry<?>> ALL = new LinkedHashMap<>();
    public static final MappedRegistry<Registry<?>> REGISTRY = new MappedRegistry<>(Registries.ROOT_REGISTRY_NAME);

    public static final MappedRegistry<Item> ITEM = reg(Registries.ITEM, "air");
    public static final MappedRegistry<Block> BLOCK = reg(Registries.BLOCK, "air");
    public static final MappedRegistry<Fluid> FLUID = reg(Registries.FLUID, "empty");
    /**
     * No default id is given here. The game's entity type registry is a defaulted one whose
     * default is pig.
     */
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = reg(Registries.ENTITY_TYPE, null);
    public static final MappedRegistry<MobEffect> MOB_EFFECT = reg(Registries.MOB_EFFECT, null);
    public static final MappedRegistry<Attribute> ATTRIBUTE = reg(Registries.ATTRIBUTE, null);
    public static final MappedRegistry<SoundEvent> SOUND_EVENT = reg(Registries.SOUND_EVENT, null);
    public static final MappedRegistry<MenuType<?>> MENU = reg(Registries.MENU, null);
    public static final MappedRegistry<RecipeType<?>> RECIPE_TYPE = reg(Registries.RECIPE_TYPE, null);
    public static final MappedRegistry<ParticleType<?>> PARTICLE_TYPE = reg(Registries.PARTICLE_TYPE, null);
    public static final MappedRegistry<DataComponentType<?>> DATA_COMPONENT_TYPE = reg(Registries.DATA_COMPONENT_TYPE, null);
    public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = reg(Registries.BLOCK_ENTITY_TYPE, null);
    public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = reg(Registries.CREATIVE_MODE_TAB, null);
    /** Stand-in: data-driven registries (filled by the host or tests), reachable via RegistryAccess.standIn(). */
    public static final MappedRegistry<Enchantment> ENCHANTMENT = reg(Registries.ENCHANTMENT, null);
    /**
     * Enchantments and banner patterns have no static built-in registry in the game; they come
     * from data packs through registry access.
     */
    public static final MappedRegistry<BannerPattern> BANNER_PATTERN = reg(Registries.BANNER_PATTERN, null);
    /** Stand-in for the game's bootstrap: loads the vanilla constants, which register themselves, so id lookups work both ways. */
    public static void bootstrap() {
        for (String c : List.of("net.minecraft.world.item.Items", "net.minecraft.world.level.block.Blocks",
                "net.minecraft.world.effect.MobEffects", "net.minecraft.world.entity.ai.attributes.Attributes",
                "net.minecraft.sounds.SoundEvents", "net.minecraft.core.component.DataComponents",
                "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.item.crafting.RecipeType",
                "net.minecraft.world.item.CreativeModeTabs", "net.minecraft.world.level.material.Fluids",
                "net.minecraft.world.entity.EntityType", "net.minecraft.world.inventory.MenuType")) {
            try { Class.forName(c, true, BuiltInRegistries.class.getClassLoader()); } catch (ClassNotFoundException | LinkageError ignored) { }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> MappedRegistry<T> reg(ResourceKey<? extends Registry<T>> key, String defaultPath) {
        MappedRegistry<T> r = new MappedRegistry<>(key, defaultPath == null ? null : ResourceLocation.withDefaultNamespace(defaultPath));
        ALL.put(key.location(), r);
        REGISTRY.register((ResourceKey) ResourceKey.create((ResourceKey) Registries.ROOT_REGISTRY_NAME, key.location()), r);
        return r;
    }

    /** Stand-in: the registry with this registry id (built-in or data-driven), or null. */
    public static Registry<?> byKey(ResourceLocation registryId) { return ALL.get(registryId); }
    public static Collection<Registry<?>> all() { return Collections.unmodifiableCollection(ALL.values()); }
}
