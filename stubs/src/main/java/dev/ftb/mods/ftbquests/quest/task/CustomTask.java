// Stand-in for FTB Quests' CustomTask: progress driven by a Check set up by another mod.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.server.level.ServerPlayer;

public class CustomTask extends Task {
    @FunctionalInterface
    public interface Check { void check(Data taskData, ServerPlayer player); }

    public record Data(CustomTask task, TeamData teamData) {
        public long getProgress() { return teamData.getProgress(task); }
        public void addProgress(long value) { teamData.addProgress(task, value); }
    }

    private final Set<String> tags = new LinkedHashSet<>();
    private Check check;
    private long maxProgress = 1L;
    private boolean enableButton;
    private int checkTimer = 1;

    public CustomTask(long id, Quest quest) { super(id, quest); }

    public Set<String> getTags() { return tags; }
    public void setCheck(Check check) { this.check = check; }
    public void setMaxProgress(long max) { maxProgress = max; }
    @Override public long getMaxProgress() { return maxProgress; }
    public void setEnableButton(boolean enable) { enableButton = enable; }
    public boolean isEnableButton() { return enableButton; }
    public void setCheckTimer(int ticks) { checkTimer = ticks; }

    // Runs the check for the player (what a button press or the timer does).
    public void submit(TeamData teamData, ServerPlayer player) { if (check != null) check.check(new Data(this, teamData), player); }
}
