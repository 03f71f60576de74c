/*
 * Tests the FTB Quests bridge for bundles. Custom quest tasks tagged with a bundle line or counter
 * take item hand-ins, fill bundle progress and mirror a completed bundle as a stage. Each test
 * first adds its tasks to one quest and then calls load(), which installs the quest file as the
 * server instance and returns the player's team data. tearDown clears that static instance so it
 * does not carry into later tests. The helpers fresh and count and the bundle constants HARVEST,
 * CHOICE and MANUAL come from the static import of BundleTest.
 */
package no.syrifen.simplepleasures.bundle;

import static org.junit.jupiter.api.Assertions.*;
import static no.syrifen.simplepleasures.bundle.BundleTest.*;

import dev.ftb.mods.ftblibrary.integration.stages.StageHelper;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.CustomTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import no.syrifen.simplepleasures.TestHost;
import no.syrifen.simplepleasures.compat.QuestStages;
import no.syrifen.simplepleasures.compat.ftbquests.BundleTasks;
import no.syrifen.simplepleasures.compat.ftbquests.FtbQuestsCompat;
import no.syrifen.simplepleasures.inventory.ExtraInventoryManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class FtbBundleTest {
    final Host host = TestHost.get();
    /**
     * Instance fields, so each test gets a fresh player, a new quest file and a quest with id 1.
     */
    final ServerPlayer p = fresh(host);
    final ServerQuestFile file = new ServerQuestFile();
    final Quest quest = new Quest(1);

    /**
     * The tag from BundleTasks.tag is what binds the task to a bundle line, or to the counter,
     * when the file loads.
     */
    CustomTask task(long id, String tag) {
        CustomTask t = quest.addTask(new CustomTask(id, quest));
        t.getTags().add(tag);
        return t;
    }

    /**
     * Must run after every task() call, because file.load() works on the quest as it stands at
     * that moment. INSTANCE is set before loading, and orElseThrow fails the test if the player
     * has no team data.
     */
    TeamData load() {
        file.quests.add(quest);
        ServerQuestFile.INSTANCE = file;
        file.load();
        return file.getTeamData(p).orElseThrow();
    }

    @AfterEach
    void tearDown() {
        ServerQuestFile.INSTANCE = null;
    }

    @Test
    void handInButtonsFillLinesAndCompleteTheBundle() throws Exception {
        // Resets QuestStages' static state by reflection: initialised goes to false and add and
        // remove go to null. The stage bridge then sets itself up again inside this test, as it
        // would just after server start.
        for (String f : List.of("initialised", "add", "remove")) { // as just after start
            Field field = QuestStages.class.getDeclaredField(f);
            field.setAccessible(true);
            field.set(null, f.equals("initialised") ? false : null);
        }
        CustomTask wheat = task(1, BundleTasks.tag(HARVEST, 0)), fruit = task(2, BundleTasks.tag(HARVEST, 1));
        TeamData team = load();
        // Each task's max progress is the count its line asks for: 3 wheat and 2 fruit.
        assertEquals(List.of(3L, 2L), List.of(wheat.getMaxProgress(), fruit.getMaxProgress()));
        assertTrue(wheat.isEnableButton());
        p.getInventory().add(new ItemStack(Items.WHEAT, 2));
        // Both wheat are taken, so progress reaches 2 of 3 and the inventory holds no wheat.
        wheat.submit(team, p);
        assertEquals(2, team.getProgress(wheat));
        assertEquals(0, count(p, Items.WHEAT));
        p.getInventory().add(new ItemStack(Items.WHEAT, 5));
        p.getInventory().add(new ItemStack(Items.APPLE, 2));
        // With 5 wheat on hand, only the 1 still missing is taken, leaving 4. The 2 apples then
        // finish the fruit line and with it the bundle.
        wheat.submit(team, p);
        fruit.submit(team, p);
        assertEquals(4, count(p, Items.WHEAT), "only what the line needs");
        assertTrue(BundleService.progress(p).isComplete(HARVEST));
        assertEquals(0, count(p, Items.DIAMOND), "quest hand-ins give no reward items");
        assertTrue(StageHelper.getInstance().getProvider().has(p, "sp_bundle.sptest.farm.harvest"), "FTB stage");
        // Resetting the bundle takes the stage away again.
        BundleService.reset(p, HARVEST);
        assertFalse(StageHelper.getInstance().getProvider().has(p, "sp_bundle.sptest.farm.harvest"));
    }

    @Test
    void choiceCounterCompletesAndLoginCatchesUp() {
        // The COUNTER-tagged task tracks finished choice lines rather than taking items, which is
        // why its button is disabled.
        CustomTask apple = task(1, BundleTasks.tag(CHOICE, 0)), carrot = task(2, BundleTasks.tag(CHOICE, 1)),
                done = task(3, BundleTasks.tag(CHOICE, BundleTasks.COUNTER)), manual = task(4, BundleTasks.tag(MANUAL, 0));
        TeamData team = load();
        assertFalse(done.isEnableButton());
        p.getInventory().add(new ItemStack(Items.APPLE, 2));
        p.getInventory().add(new ItemStack(Items.CARROT, 2));
        apple.submit(team, p);
        // A single apple hand-in completes CHOICE and moves the counter to 1.
        assertEquals(1, team.getProgress(done));
        assertTrue(BundleService.progress(p).isComplete(CHOICE));
        carrot.submit(team, p);
        // Once the bundle is complete, a further hand-in takes nothing.
        assertEquals(2, count(p, Items.CARROT), "choice already done");

        // Progress set directly on the team skips the hand-in path. The login event is what
        // carries that progress into bundle state.
        team.setProgress(manual, 1);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        assertTrue(BundleService.progress(p).isComplete(MANUAL));
    }

    @Test
    void extraSlotsCountForItemTasks() {
        // Two slots are unlocked, so the coal in extra slot 1 is counted. addExtraStacks puts the
        // one stack both in the flat list and under its item in the map.
        ExtraInventoryManager.setUnlocked(p, 2, false);
        ExtraInventoryManager.get(p).setItem(1, new ItemStack(Items.COAL, 4));
        List<ItemStack> stacks = new ArrayList<>();
        Map<Item, List<ItemStack>> byItem = new HashMap<>();
        FtbQuestsCompat.addExtraStacks(p, stacks, byItem);
        assertEquals(4, byItem.get(Items.COAL).get(0).getCount());
        assertEquals(1, stacks.size());
    }
}
