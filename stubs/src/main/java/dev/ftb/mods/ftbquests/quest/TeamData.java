// Stand-in for FTB Quests' team data: task progress of one team.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbquests.quest.task.Task;
import java.util.HashMap;
import java.util.Map;

public class TeamData {
    private final Map<Long, Long> progress = new HashMap<>();

    public long getProgress(Task task) { return progress.getOrDefault(task.id, 0L); }
    public void setProgress(Task task, long value) { progress.put(task.id, Math.max(0, Math.min(value, task.getMaxProgress()))); }
    public void addProgress(Task task, long value) { setProgress(task, getProgress(task) + value); }
}
