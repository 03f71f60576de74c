// Stand-in for FTB Quests' Task: belongs to a quest and needs some progress to complete.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;

public abstract class Task {
    public final long id;
    private final Quest quest;

    protected Task(long id, Quest quest) { this.id = id; this.quest = quest; }

    public Quest getQuest() { return quest; }
    public long getMaxProgress() { return 1L; }
}
