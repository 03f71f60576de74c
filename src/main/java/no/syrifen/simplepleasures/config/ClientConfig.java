/*
 * Builds the client-side config spec in one static block: two HUD pixel offsets go in a "hud"
 * section, and the quest book key with its "already offered" flag go in a "keys" section. Both
 * sections are finished into SPEC, and the public value handles are read from that spec.
 */
package no.syrifen.simplepleasures.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Client-side options: HUD tweaks and the key inserted into FTB Quests. */
public final class ClientConfig {
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.IntValue EFFECT_HUD_OFFSET;
    public static final ModConfigSpec.IntValue BOUNTY_HUD_OFFSET;
    public static final ModConfigSpec.ConfigValue<String> QUEST_KEY;
    /**
     * Kept apart from QUEST_KEY and starts false. The key string alone cannot record whether the
     * one-time offer has already happened.
     */
    public static final ModConfigSpec.BooleanValue QUEST_KEY_APPLIED;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.push("hud");
        EFFECT_HUD_OFFSET = b.comment(
                "Moves the status effect icons in the top right corner down by this many pixels,",
                "so they don't cover the season display. 0 = vanilla position.")
            .defineInRange("effectIconsOffset", 14, 0, 200);
        // Unlike the effect icon offset, this range goes below zero, so the tracker can move up by
        // as much as 200 pixels.
        BOUNTY_HUD_OFFSET = b.comment(
                "Moves Village Bounties' active bounty tracker down by this many pixels (negative = up),",
                "so it sits below the season display.")
            .defineInRange("bountyTrackerOffset", 6, -200, 200);
        // Popping here makes "keys" a sibling of "hud" instead of a section nested inside it.
        b.pop();

        b.push("keys");
        QUEST_KEY = b.comment(
                "Key given once to FTB Quests' \"open quest book\" binding, if that binding is still unbound",
                "(other bindings on the same key are kept). Empty = leave it alone.")
            .define("questBookKey", "key.keyboard.j");
        QUEST_KEY_APPLIED = b.comment("Set to true after the quest book key has been offered once; "
                        + "your own key choices are never changed after that.")
            .define("questBookKeyApplied", false);
        b.pop();

        // Runs after every define, so all six values above belong to the finished spec.
        SPEC = b.build();
    }

    private ClientConfig() {}
}
