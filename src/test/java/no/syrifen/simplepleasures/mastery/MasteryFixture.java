package no.syrifen.simplepleasures.mastery;

import harmonised.pmmo.core.Core;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.LogicalSide;
import net.puffish.skillsmod.api.Category;
import net.puffish.skillsmod.api.SkillsAPI;

import no.syrifen.simplepleasures.TestHost;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.Host;

/** Shared set-up: the shipped Mastery category, locked, with no PMMO XP and no talents. */
abstract class MasteryFixture {
    final Host host = TestHost.get();
    ServerPlayer player;
    Category category;

    @BeforeEach
    @AfterEach
    void reset() {
        player = host.player();
        category = SkillsAPI.getCategory(PuffishMastery.CATEGORY).orElseThrow();
        category.unlocked.remove(player.getUUID());
        category.streamSkills().forEach(s -> s.unlocked.remove(player.getUUID()));
        category.getExperience().orElseThrow().totals.clear();
        Core.get(LogicalSide.SERVER).xpOf(player.getUUID()).clear();
        MasteryEffects.resync(player);
    }

    /** Unlocks the category and the talents' skills, as the skill screen would. */
    void grant(Talent... talents) {
        category.unlock(player);
        for (Talent t : talents) category.getSkill(t.id()).orElseThrow().unlock(player);
    }
}
