/*
 * On login of a real server player, strips retired Project MMO perk modifiers and re-runs the
 * "pmmo:attribute" perks, so attribute bonuses are rebuilt from current skills. refresh is public
 * and can also be called outside login. The retired removal runs before the perks are re-applied,
 * and a failure in Project MMO is logged without interrupting login.
 */
package no.syrifen.simplepleasures.compat;

import harmonised.pmmo.api.enums.EventType;
import harmonised.pmmo.core.Core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.LogicalSide;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import no.syrifen.simplepleasures.SimplePleasures;

/**
 * Removes retired Project MMO attribute modifiers from a player and has
 * Project MMO re-apply its "pmmo:attribute" perks for the player.
 */
public final class PmmoAttributePerks {
    private PmmoAttributePerks() {}

    // Pairs of attribute id and the modifier id to remove from it.
    private static final String[][] RETIRED = {
            {"pmmo_quality_food:fish_quality", "pmmo:perk/pmmo_quality_food_fish_quality/fishing"}};

    public static void register(IEventBus bus) {
        // Fake players are excluded, so only real joining players are refreshed.
        bus.addListener((PlayerEvent.PlayerLoggedInEvent event) -> {
            if (event.getEntity() instanceof ServerPlayer player
                    && !(player instanceof FakePlayer)) {
                refresh(player);
            }
        });
    }

    /** Removes retired modifiers and re-applies the attribute perks. */
    public static void refresh(ServerPlayer player) {
        // Each pair is an attribute id followed by the modifier id to strip from it.
        for (String[] retired : RETIRED) {
            // Skipped when no attribute with that id is registered.
            BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.parse(retired[0]))
                    .ifPresent(attribute -> {
                        AttributeInstance instance = player.getAttribute(attribute);
                        // The player may have no instance of the attribute, in which case there is
                        // nothing to remove.
                        if (instance != null) {
                            instance.removeModifier(ResourceLocation.parse(retired[1]));
                        }
                    });
        }
        try {
            // Asks the perk registry to run SKILL_UP perks filtered to those whose "perk" value is
            // "pmmo:attribute", passing an empty data tag.
            Core.get(LogicalSide.SERVER)
                    .getPerkRegistry().executePerkFiltered(
                            EventType.SKILL_UP,
                            player, "perk", "pmmo:attribute", new CompoundTag());
        } catch (RuntimeException | LinkageError e) {
            // LinkageError is caught too, so missing or changed Project MMO classes produce a
            // warning instead of breaking login.
            SimplePleasures.LOGGER.warn(
                    "Couldn't re-apply Project MMO attribute perks for {}", player.getScoreboardName(), e);
        }
    }
}
