// Stand-in for Minecraft's Blocks: vanilla blocks the mod and tests use, registered under their vanilla ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air().noLootTable().noCollission().replaceable()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5F, 6.0F).requiresCorrectToolForDrops()));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of().strength(2.0F, 6.0F).requiresCorrectToolForDrops()));
    /**
     * Grass is a plain block here, so its random ticks do nothing; Minecraft's grass spreads and
     * has a snowy property.
     */
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().strength(0.6F).randomTicks()));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5F)));
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(Properties.of().strength(0.5F)));
    public static final Block DIRT_PATH = register("dirt_path", new Block(Properties.of().strength(0.65F)));
    public static final Block FARMLAND = register("farmland", new FarmBlock(Properties.of().strength(0.6F).randomTicks()));
    /**
     * Sand and gravel are plain blocks here and never fall, unlike Minecraft's falling versions.
     */
    public static final Block SAND = register("sand", new Block(Properties.of().strength(0.5F)));
    public static final Block GRAVEL = register("gravel", new Block(Properties.of().strength(0.6F)));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1.0F, 3600000.0F).noLootTable()));
    public static final Block GLASS = register("glass", new Block(Properties.of().strength(0.3F).noOcclusion().noLootTable()));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().strength(100.0F).noCollission().noLootTable().replaceable().liquid()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().strength(100.0F).noCollission().noLootTable().replaceable().liquid()));
    /**
     * The log has no axis property and the leaves no distance or persistence properties, unlike
     * Minecraft's log and leaves blocks.
     */
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of().strength(2.0F)));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(Properties.of().strength(0.2F).randomTicks().noOcclusion()));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().strength(2.0F, 3.0F)));
    public static final Block COAL_ORE = register("coal_ore", new Block(Properties.of().strength(3.0F, 3.0F).requiresCorrectToolForDrops()));
    public static final Block IRON_ORE = register("iron_ore", new Block(Properties.of().strength(3.0F, 3.0F).requiresCorrectToolForDrops()));
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", new Block(Properties.of().strength(4.5F, 3.0F).requiresCorrectToolForDrops()));
    public static final Block GOLD_ORE = register("gold_ore", new Block(Properties.of().strength(3.0F, 3.0F).requiresCorrectToolForDrops()));
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block(Properties.of().strength(3.0F, 3.0F).requiresCorrectToolForDrops()));
    public static final Block ANCIENT_DEBRIS = register("ancient_debris", new Block(Properties.of().strength(30.0F, 1200.0F).requiresCorrectToolForDrops()));
    public static final Block WHEAT = register("wheat", new CropBlock(Properties.of().noCollission().randomTicks().instabreak()));
    public static final Block CARROTS = register("carrots", new CropBlock(Properties.of().noCollission().randomTicks().instabreak()));
    public static final Block POTATOES = register("potatoes", new CropBlock(Properties.of().noCollission().randomTicks().instabreak()));
    public static final Block PUMPKIN = register("pumpkin", new Block(Properties.of().strength(1.0F)));
    public static final Block MELON = register("melon", new Block(Properties.of().strength(1.0F)));
    /**
     * Stems are marked noLootTable here, so breaking them drops nothing; Minecraft's stems drop
     * seeds through their loot tables.
     */
    public static final Block ATTACHED_PUMPKIN_STEM = register("attached_pumpkin_stem",
            new AttachedStemBlock(key("pumpkin_stem"), key("pumpkin"), item("pumpkin_seeds"), Properties.of().noCollission().instabreak().noLootTable()));
    public static final Block ATTACHED_MELON_STEM = register("attached_melon_stem",
            new AttachedStemBlock(key("melon_stem"), key("melon"), item("melon_seeds"), Properties.of().noCollission().instabreak().noLootTable()));
    public static final Block PUMPKIN_STEM = register("pumpkin_stem",
            new StemBlock(key("pumpkin"), key("attached_pumpkin_stem"), item("pumpkin_seeds"), Properties.of().noCollission().randomTicks().instabreak().noLootTable()));
    public static final Block MELON_STEM = register("melon_stem",
            new StemBlock(key("melon"), key("attached_melon_stem"), item("melon_seeds"), Properties.of().noCollission().randomTicks().instabreak().noLootTable()));

    private Blocks() {}

    private static ResourceKey<Block> key(String id) { return ResourceKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(id)); }
    private static ResourceKey<Item> item(String id) { return ResourceKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(id)); }
    private static Block register(String id, Block block) { return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block); }
}
