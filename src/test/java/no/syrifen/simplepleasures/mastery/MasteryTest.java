package no.syrifen.simplepleasures.mastery;

import static org.junit.jupiter.api.Assertions.*;

import harmonised.pmmo.api.APIUtils;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.puffish.skillsmod.api.Skill;

import no.syrifen.simplepleasures.config.ProgressionConfig;

import org.junit.jupiter.api.Test;

class MasteryTest extends MasteryFixture {
    @Test
    void maxingEveryConfiguredSkillUnlocksAndLaterXpBecomesMasteryXp() {
        for (String s : List.of("farming", "foraging", "mining", "fishing")) APIUtils.setLevel(s, player, 10);
        APIUtils.addXp("combat", player, 9_000); // level 9: still locked, and the XP is not banked
        APIUtils.addXp("smithing", player, 90_000); // not a Mastery skill
        assertFalse(Mastery.isUnlocked(player));
        int before = player.received.size();
        APIUtils.addXp("combat", player, 1_000); // level 10
        assertTrue(Mastery.isUnlocked(player));
        assertEquals("Mastery unlocked!", player.received.get(before).getString());
        Mastery.checkUnlock(player); // already unlocked: no second message
        assertEquals(before + 1, player.received.size());
        assertEquals(0, category.getExperience().orElseThrow().getTotal(player));

        double multiplier = ProgressionConfig.MASTERY_XP_MULTIPLIER.get();
        try {
            ProgressionConfig.MASTERY_XP_MULTIPLIER.set(0.5);
            APIUtils.addXp("mining", player, 150);
            APIUtils.addXp("smithing", player, 150);
            assertEquals(75, category.getExperience().orElseThrow().getTotal(player));
        } finally {
            ProgressionConfig.MASTERY_XP_MULTIPLIER.set(multiplier);
        }
    }

    @Test
    void unlockRuleNeedsEverySkillAndANonEmptyList() {
        List<? extends String> skills = ProgressionConfig.MASTERY_SKILLS.get();
        try {
            APIUtils.setLevel("farming", player, 10);
            ProgressionConfig.MASTERY_SKILLS.set(List.of("farming", "mining"));
            assertFalse(Mastery.meetsRequirement(player, "", -1));
            assertTrue(Mastery.meetsRequirement(player, "mining", 10));
            ProgressionConfig.MASTERY_SKILLS.set(List.of());
            assertFalse(Mastery.meetsRequirement(player, "", -1));
        } finally {
            ProgressionConfig.MASTERY_SKILLS.set(skills);
        }
    }

    @Test
    void shippedCategoryHasFiveTreesWhoseRootsOpenTheirTalents() {
        assertEquals(15, category.streamSkills().size());
        for (Talent t : Talent.values()) {
            Skill skill = category.getSkill(t.id()).orElseThrow();
            assertEquals(t.isRoot(), skill.root, t.id());
            assertEquals(1, skill.rewards.size(), t.id());
        }
        category.unlock(player);
        assertEquals(Skill.State.LOCKED, category.getSkill("cheat_death").orElseThrow().getState(player));
        category.getSkill("combat").orElseThrow().unlock(player);
        assertEquals(Skill.State.AVAILABLE, category.getSkill("cheat_death").orElseThrow().getState(player));
    }

    @Test
    void unlockedSkillAppliesItsTalentMirrorsItAndIsResynced() {
        grant(Talent.FORAGING);
        assertTrue(player.getTags().contains("sp_mastery_foraging"));
        assertNotNull(player.getAttribute(Attributes.MOVEMENT_SPEED).getModifier(MasteryEffects.FORAGING_SPEED));
        assertTrue(ActiveTalents.has(Minecraft.getInstance().player, Talent.FORAGING));
        // a talent inside a locked category does not count
        category.lock(player);
        assertFalse(player.getTags().contains("sp_mastery_foraging"));
        assertFalse(ActiveTalents.has(Minecraft.getInstance().player, Talent.FORAGING));

        category.unlock(player);
        for (var event : List.of(new PlayerEvent.PlayerLoggedInEvent(player), new PlayerEvent.Clone(player, player, true),
                new PlayerEvent.PlayerRespawnEvent(player, false), new OnDatapackSyncEvent(host.server.getPlayerList(), null))) {
            player.removeTag("sp_mastery_foraging");
            player.addTag("sp_mastery_cheat_death"); // not held: dropped
            NeoForge.EVENT_BUS.post(event);
            assertTrue(player.getTags().contains("sp_mastery_foraging"), event.getClass().getSimpleName());
            assertFalse(player.getTags().contains("sp_mastery_cheat_death"), event.getClass().getSimpleName());
        }
    }
}
