/*
 * Checks the tutorial admin command and the persistence of tutorial progress for the shared test
 * host player. A grant or reset has to change both the player tag and the FTB stage named after
 * the step, and repeating either one reports that nothing changed. The second test round-trips
 * progress through save and load, then checks that it is copied on death and that tags are put
 * back at respawn and login.
 */
package no.syrifen.simplepleasures.tutorial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import dev.ftb.mods.ftblibrary.integration.stages.StageHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import no.syrifen.simplepleasures.TestHost;
import org.junit.jupiter.api.Test;
import standin.Host;

class TutorialCommandTest {
    /**
     * Step id farm.irrigate with the sp_tut. prefix; the same string names both the tag and the
     * stage.
     */
    private static final String TAG = "sp_tut.farm.irrigate";

    @Test
    void commandGrantsAndResetsStepsWithTheirStages() {
        Host host = TestHost.get();
        ServerPlayer p = host.player();
        // Resets first, since the host player and its progress are shared with other tests.
        Tutorials.resetAll(p);
        assertEquals(List.of("Granted tutorial farm.irrigate to Tester"),
                host.command("/simplepleasures tutorial grant Tester farm.irrigate"));
        assertTrue(p.getTags().contains(TAG) && StageHelper.getInstance().getProvider().has(p, TAG));
        assertEquals(List.of("Tutorial farm.irrigate was already done for Tester"),
                host.command("/simplepleasures tutorial grant Tester farm.irrigate"));
        // A second done step, so reset_all has to clear its tag as well.
        host.command("/simplepleasures tutorial grant Tester animal.feed");
        assertEquals(List.of("Reset tutorial farm.irrigate for Tester"),
                host.command("/simplepleasures tutorial reset Tester farm.irrigate"));
        assertFalse(p.getTags().contains(TAG) || StageHelper.getInstance().getProvider().has(p, TAG));
        assertEquals(List.of("Tutorial farm.irrigate was not done for Tester"),
                host.command("/simplepleasures tutorial reset Tester farm.irrigate"));
        assertEquals(List.of("Reset all tutorials for Tester"), host.command("/simplepleasures tutorial reset_all Tester"));
        assertTrue(Tutorials.progress(p).done().isEmpty() && !p.getTags().contains("sp_tut.animal.feed"));
    }

    @Test
    void stepsAreSavedCopiedOnDeathAndTheirStagesReappliedAtRespawnAndLogin() {
        Host host = TestHost.get();
        ServerPlayer p = host.player();
        Tutorials.resetAll(p);
        Tutorials.grant(p, "farm.irrigate");
        Tutorials.progress(p).addFishSpecies("minecraft:cod");

        // A new player built from the same profile and loaded from p's saved data.
        ServerPlayer loaded = new ServerPlayer(host.server, p.serverLevel(), p.getGameProfile());
        loaded.load(p.saveWithoutId(new CompoundTag()));
        assertEquals(Set.of("farm.irrigate"), Tutorials.progress(loaded).done());
        // Returns the number of species recorded: cod from before the save plus salmon gives 2.
        assertEquals(2, Tutorials.progress(loaded).addFishSpecies("minecraft:salmon"));

        // Passing false respawns the player as after a death, copying the old player's data.
        ServerPlayer respawned = host.server.getPlayerList().respawn(p, false);
        assertTrue(Tutorials.has(respawned, "farm.irrigate") && respawned.getTags().contains(TAG));
        // Login puts the removed tag back from stored progress.
        respawned.removeTag(TAG);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(respawned));
        assertTrue(respawned.getTags().contains(TAG));
    }
}
