/*
 * Declares the server-side progression config as one spec. It is built in a single static block as
 * a series of push/pop sections: inventory, compat, animal_care_xp, trough_domestication, bundles,
 * area_tilling, fishing and mastery. Each public handle is assigned from its define call before
 * SPEC is built at the end. Inventory slot bounds come from ExtraInventory.CAPACITY, so no
 * configured slot count can exceed that constant. Every number is range-checked by the builder,
 * but each range is checked on its own.
 */
package no.syrifen.simplepleasures.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;
import no.syrifen.simplepleasures.inventory.ExtraInventory;

/** Progression tunables. */
public final class ProgressionConfig {
    /**
     * Assigned last in the static block, once every value below has been defined on the builder.
     */
    public static final ModConfigSpec SPEC;

    // Inventory
    public static final ModConfigSpec.IntValue STARTING_EXTRA_SLOTS;
    /**
     * Both the upper bound and the default are ExtraInventory.CAPACITY, so by default every extra
     * slot can be unlocked.
     */
    public static final ModConfigSpec.IntValue MAX_EXTRA_SLOTS;
    /**
     * The minimum of 1 means the command's implicit amount can never grant zero slots.
     */
    public static final ModConfigSpec.IntValue DEFAULT_GRANT_AMOUNT;
    public static final ModConfigSpec.BooleanValue UNLOCK_MESSAGES;
    public static final ModConfigSpec.BooleanValue UNLOCK_SOUND;

    // Compatibility
    public static final ModConfigSpec.BooleanValue AMMO_FROM_EXTRA_SLOTS;
    /**
     * The list may be empty. New entries start as "minecraft:generic_9x3". The element check only
     * requires a String, so a malformed menu ID passes validation.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> QUICK_MOVE_MENUS;
    public static final ModConfigSpec.BooleanValue FTB_QUESTS_COUNT_EXTRA;

    // Animal care: actions that pay PMMO XP
    public static final ModConfigSpec.ConfigValue<String> XP_SKILL;
    public static final ModConfigSpec.IntValue XP_HAND_FEED;
    public static final ModConfigSpec.IntValue XP_TROUGH;
    public static final ModConfigSpec.IntValue XP_BRUSH;
    public static final ModConfigSpec.IntValue XP_TROUGH_COOLDOWN;
    public static final ModConfigSpec.BooleanValue TROUGH_DOMESTICATION;
    public static final ModConfigSpec.IntValue TROUGH_DOMESTICATION_RANGE;

    // Bundles
    public static final ModConfigSpec.ConfigValue<String> QUALITY_COMPONENT;
    public static final ModConfigSpec.ConfigValue<String> QUALITY_LEVEL_FIELD;

    // Area tilling
    public static final ModConfigSpec.IntValue AREA_TILL_LEVEL;

    // Fishing
    public static final ModConfigSpec.DoubleValue FISHING_HOOK_XP_BONUS;

    // Mastery: endgame progression unlocked by maxing all base skills
    public static final ModConfigSpec.ConfigValue<List<? extends String>> MASTERY_SKILLS;
    public static final ModConfigSpec.IntValue MASTERY_REQUIRED_LEVEL;
    public static final ModConfigSpec.DoubleValue MASTERY_XP_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue MASTERY_FORAGING_SPEED;
    public static final ModConfigSpec.IntValue MASTERY_MINING_RADIUS;
    public static final ModConfigSpec.IntValue MASTERY_FARMING_RADIUS;
    public static final ModConfigSpec.DoubleValue MASTERY_SWIM_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue MASTERY_RIDE_SPEED;
    public static final ModConfigSpec.BooleanValue MASTERY_EXCAVATOR_SHOVELS;
    public static final ModConfigSpec.BooleanValue MIGHTY_MINER_ENABLED;
    public static final ModConfigSpec.IntValue MIGHTY_MINER_STACK;
    public static final ModConfigSpec.DoubleValue MASTERY_CRIT_BONUS_MULTIPLIER;
    public static final ModConfigSpec.IntValue CHEAT_DEATH_COOLDOWN;

    // Constitution gained by curing sick animals
    public static final ModConfigSpec.BooleanValue MASTERY_CURE_CONSTITUTION;
    public static final ModConfigSpec.IntValue MASTERY_CURE_POINTS;
    public static final ModConfigSpec.DoubleValue MASTERY_CURE_POINT_SIZE;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.push("inventory");
        STARTING_EXTRA_SLOTS = b
            .comment("Extra inventory slots every player has before any progression rewards.")
            .defineInRange("startingExtraSlots", 0, 0, ExtraInventory.CAPACITY);
        // The upper bound comes from ExtraInventory.CAPACITY, not from the literal 27 written in
        // the comment text.
        MAX_EXTRA_SLOTS = b
            .comment("Maximum extra inventory slots a player can unlock (hard limit 27).",
                     "Lowering this never deletes items: items in slots that become locked are moved to the main inventory or dropped at the player's feet.")
            .defineInRange("maxExtraSlots", ExtraInventory.CAPACITY, 0, ExtraInventory.CAPACITY);
        DEFAULT_GRANT_AMOUNT = b
            .comment("Slots granted by '/simplepleasures inventory add <player>' when no amount is given.")
            .defineInRange("defaultGrantAmount", 3, 1, ExtraInventory.CAPACITY);
        UNLOCK_MESSAGES = b
            .comment("Show a chat message to the player when they unlock new inventory slots.")
            .define("unlockMessages", true);
        UNLOCK_SOUND = b
            .comment("Play a sound to the player when they unlock new inventory slots.")
            .define("unlockSound", true);
        b.pop();

        // Calling comment before push attaches the text to the "compat" section itself, not to its
        // first value.
        b.comment("Targeted compatibility: places where the extra slots act as part of the normal inventory.",
                  "Vanilla inventory slot numbering is never changed.")
         .push("compat");
        AMMO_FROM_EXTRA_SLOTS = b
            .comment("Bows and crossbows may use ammunition from extra slots when the vanilla inventory has none.")
            .define("ammoFromExtraSlots", true);
        QUICK_MOVE_MENUS = b
            .comment("Menu types (registry IDs) where shift-clicking a container slot puts whatever does not fit in the",
                     "vanilla inventory into unlocked extra slots. Only list simple storage menus.",
                     "Add a modded storage menu's ID here if it behaves like a chest.")
            .defineListAllowEmpty("quickMoveIntoExtraMenus", List.of(
                "minecraft:generic_9x1", "minecraft:generic_9x2", "minecraft:generic_9x3",
                "minecraft:generic_9x4", "minecraft:generic_9x5", "minecraft:generic_9x6",
                "minecraft:generic_3x3", "minecraft:shulker_box", "minecraft:hopper"),
                () -> "minecraft:generic_9x3", o -> o instanceof String);
        FTB_QUESTS_COUNT_EXTRA = b
            .comment("FTB Quests item tasks that only check for items (not consume them) also count extra slots.",
                     "Consuming tasks still take items from the vanilla inventory only.")
            .define("ftbQuestsCountExtraSlots", true);
        b.pop();

        b.comment("Project MMO XP for animal care. Only successful actions count: feeding a full animal or brushing",
                  "a clean one gives nothing. Values use the pack's PMMO XP scale.")
         .push("animal_care_xp");
        // This value has no comment and no validation, so any string is accepted as the PMMO skill
        // name.
        XP_SKILL = b.define("skill", "farming");
        XP_HAND_FEED = b.comment("Hand-feeding (or domesticating) an animal.")
            .defineInRange("handFeed", 6, 0, 10_000);
        XP_TROUGH = b.comment("Filling a feeding or water trough.")
            .defineInRange("troughFill", 4, 0, 10_000);
        XP_BRUSH = b.comment("Brushing an animal that needed it.")
            .defineInRange("brush", 4, 0, 10_000);
        // The upper bound of 86,400 seconds caps the trough cooldown at 24 hours.
        XP_TROUGH_COOLDOWN = b.comment("Seconds before the same trough gives XP again.")
            .defineInRange("troughCooldownSeconds", 60, 0, 86_400);
        b.pop();

        b.comment("Animal Husbandry: wild animals near a stocked feeding trough walk over, eat and become domesticated,",
                  "as if hand-fed. Only adults of the species Animal Husbandry manages, and only food they would eat.")
         .push("trough_domestication");
        TROUGH_DOMESTICATION = b.define("enabled", true);
        // Allowed from 2 to 16 blocks, default 8.
        TROUGH_DOMESTICATION_RANGE = b.comment("How far (blocks) a wild animal notices a stocked trough.")
            .defineInRange("range", 8, 2, 16);
        b.pop();

        b.comment("Community bundles: definitions are data files in data/<namespace>/simplepleasures/bundles/.")
         .push("bundles");
        // Read together with QUALITY_LEVEL_FIELD. The first names the data component and the
        // second names the integer inside it, defaulting to "quality_food:quality" and "level".
        QUALITY_COMPONENT = b
            .comment("Data component holding item quality (Quality Food: quality_food:quality). Used by min_quality.")
            .define("qualityComponent", "quality_food:quality");
        QUALITY_LEVEL_FIELD = b
            .comment("Integer field inside that component holding the quality level.")
            .define("qualityLevelField", "level");
        b.pop();

        b.comment("Area tilling: from this Farming level a hoe tills a 3x3 patch (5x5 with Farming Mastery).",
                  "Sneak to till a single block. Each extra block costs one durability, like tilling it by hand.")
         .push("area_tilling");
        // The range runs from 0 to 1000, and 0 is the documented off switch.
        AREA_TILL_LEVEL = b
            .comment("Project MMO Farming level that unlocks 3x3 tilling (matches the level 9 area harvest perk). 0 = off.")
            .defineInRange("farmingLevel", 9, 0, 1000);
        b.pop();

        b.comment("Fishing (Tide + Stardew Fishing).").push("fishing");
        // Stored as a fraction, not a percentage. The 0.0 to 10.0 range allows anything from no
        // bonus up to +1000%, and 0.25 would mean +25%.
        FISHING_HOOK_XP_BONUS = b
            .comment("Extra Project MMO Fishing XP for a catch made with Tide's Fishing Hook fitted to the rod (0.10 = +10%).",
                     "Only successful catches pay; a hook carried in the inventory does nothing.")
            .defineInRange("fishingHookXpBonus", 0.1, 0.0, 10.0);
        b.pop();

        b.comment("Mastery: endgame progression once every skill is maxed. Mastery XP, levels, talent points and talents",
                  "are owned by Puffish Skills (category simplepleasures:mastery, open with K): 15 levels, one talent point",
                  "each, five trees of three talents (a starting talent, then two that need it).",
                  "XP per level, the level cap and talent costs are in data/simplepleasures/puffish_skills/categories/mastery/",
                  "*.json (override with a datapack). Default curve: level n -> n+1 costs 8,000 + 2,000 * n (8k for the first",
                  "talent, 36k for the last, 330k in total). For scale: one Project MMO skill from 0 to 10 is 10,000 XP in this",
                  "pack, so the first talent costs a bit less than levelling one skill, and Mastery grows linearly, never",
                  "exponentially. Use xpMultiplier below to speed up or slow down the whole path.",
                  "Arcane Warrior enchantments: #simplepleasures:mastery/combat (no effect, no enchanting table offer and no",
                  "anvil application without that talent).",
                  "This section holds the unlock rule and the talent effect strengths.")
         .push("mastery");
        // Any String is accepted, and the list may be empty. A newly added entry defaults to
        // "farming".
        MASTERY_SKILLS = b.comment("Project MMO skills that must all reach requiredLevel. Their XP feeds Mastery afterwards.")
            .defineListAllowEmpty("skills", List.of("farming", "foraging", "mining", "fishing", "combat"),
                () -> "farming", o -> o instanceof String);
        MASTERY_REQUIRED_LEVEL = b.comment("Level needed in every listed skill to unlock Mastery.")
            .defineInRange("requiredLevel", 10, 1, 1000);
        // A rate, not a flat amount. At 1.5, earning 400 skill XP after unlock gives 600 Mastery
        // XP, and 0.0 gives none.
        MASTERY_XP_MULTIPLIER = b.comment("Mastery XP gained per point of skill XP earned after Mastery unlocks.")
            .defineInRange("xpMultiplier", 1.0, 0.0, 100.0);
        MASTERY_FORAGING_SPEED = b.comment("Trailblazer: movement speed bonus (0.25 = +25% of base speed). Not applied to flight.")
            .defineInRange("foragingSpeedBonus", 0.25, 0.0, 2.0);
        // The covered square has a side of 2 × radius + 1. The allowed 0 to 3 therefore runs from
        // a single block up to 7x7.
        MASTERY_MINING_RADIUS = b.comment("Excavator: area radius around the mined block (1 = 3x3, 2 = 5x5). Sneak to mine a single block.")
            .defineInRange("miningRadius", 1, 0, 3);
        // Uses the same 2 × radius + 1 rule as mining, and the minimum is 1. The range therefore
        // runs from 3x3 to 9x9, default 5x5.
        MASTERY_FARMING_RADIUS = b.comment("Master Cultivator: radius of hoe area harvesting and tilling (1 = 3x3 like Farming 9, 2 = 5x5), including",
                "melons and pumpkins. Crops: kubejs/server_scripts/progression/pmmo_milestone_perks.js; tilling and fruit: this mod.")
            .defineInRange("farmingRadius", 2, 1, 4);
        // The lower bound of 1.0 leaves swimming speed unchanged, so this setting can never slow
        // the player down.
        MASTERY_SWIM_MULTIPLIER = b.comment("Swift Swimmer: swimming speed multiplier while actually swimming (not when wading on the bottom).")
            .defineInRange("swimMultiplier", 2.0, 1.0, 5.0);
        MASTERY_RIDE_SPEED = b.comment("Born to Ride: speed bonus for the mount you are riding (0.5 = +50%). Removed as soon as you dismount.")
            .defineInRange("rideSpeedBonus", 0.5, 0.0, 3.0);
        MASTERY_EXCAVATOR_SHOVELS = b.comment("Excavator: shovels dig 3x3 too (pickaxes always do).")
            .define("excavatorShovels", true);
        MIGHTY_MINER_ENABLED = b.comment("Mighty Miner: larger stacks of #simplepleasures:mighty_miner items in the player's own inventory.",
                "Off: the talent can still be bought but does nothing (existing large stacks are split back up).")
            .define("mightyMinerEnabled", true);
        // The minimum of 64 keeps the stack size at or above the normal limit for these items. The
        // default 128 doubles it.
        MIGHTY_MINER_STACK = b.comment("Mighty Miner: stack size in the player's inventory for items that normally stack to 64.",
                "Needs a save format that allows it (Stack Sizes raises it to 999); checked at startup.")
            .defineInRange("mightyMinerStackSize", 128, 64, 999);
        // Only the bonus part is scaled. With 2.0, a 150% hit's +50% becomes +100%, giving 200%.
        // With 3.0, the same hit reaches 250%.
        MASTERY_CRIT_BONUS_MULTIPLIER = b.comment("Deadly Precision: a critical hit's bonus damage is multiplied by this (2.0: 150% -> 200%).")
            .defineInRange("critBonusMultiplier", 2.0, 1.0, 10.0);
        // Accepts 10 seconds to 24 hours. The default 600 is ten minutes.
        CHEAT_DEATH_COOLDOWN = b.comment("Cheat Death: seconds before it can save the player again.")
            .defineInRange("cheatDeathCooldownSeconds", 600, 10, 86_400);

        // Placed in the "mastery" section, although its own text says it applies to any player.
        MASTERY_CURE_CONSTITUTION = b.comment("Any player: nursing a sick animal back to health raises its Constitution (sickness resistance).",
                "The bonus is not passed to offspring.")
            .define("cureConstitution", true);
        // Multiplied by MASTERY_CURE_POINT_SIZE to get the gain per cure. At the defaults, 1 ×
        // 0.05 = 0.05, so going from 0.1 to the 1.0 cap takes 18 cures.
        MASTERY_CURE_POINTS = b.comment("Constitution points gained per successful cure. No per-animal limit: Animal Husbandry's own",
                "maximum Constitution (1.0) still applies, and offspring never inherit it.")
            .defineInRange("constitutionPerCure", 1, 1, 10);
        // The highest settings, 10 points × 0.5, would give 5.0 per cure. The 1.0 cap stated in
        // the text is what limits Constitution in that case.
        MASTERY_CURE_POINT_SIZE = b.comment("Size of one Constitution point. Animal Husbandry stores Constitution as 0.1-1.0 (shown as a bar);",
                "0.05 equals the bonus of a Fertility Potion boosted birth. Animal Husbandry's 1.0 cap still applies.")
            .defineInRange("constitutionPointSize", 0.05, 0.01, 0.5);
        b.pop();

        // Built after all mastery values, so the spec covers every section defined above.
        SPEC = b.build();
    }

    /**
     * The class only holds static config handles and is never instantiated.
     */
    private ProgressionConfig() {}
}
