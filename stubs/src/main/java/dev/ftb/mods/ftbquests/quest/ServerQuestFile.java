// Stand-in for FTB Quests' server quest file: the quests and each player's team progress.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbquests.events.CustomTaskEvent;
import dev.ftb.mods.ftbquests.quest.task.CustomTask;
import dev.ftb.mods.ftbquests.quest.task.Task;
import java.util.*;
import net.minecraft.world.entity.player.Player;

public class ServerQuestFile {
    public static ServerQuestFile INSTANCE;
    public final List<Quest> quests = new ArrayList<>();
    private final Map<UUID, TeamData> teams = new HashMap<>();

    public Optional<TeamData> getTeamData(Player player) { return Optional.of(teams.computeIfAbsent(player.getUUID(), k -> new TeamData())); }

    public Collection<Task> getAllTasks() {
        List<Task> all = new ArrayList<>();
        for (Quest q : quests) all.addAll(q.getTasks());
        return all;
    }

    // Posts CustomTaskEvent for every custom task, as loading the file does.
    public void load() { for (Task t : getAllTasks()) if (t instanceof CustomTask c) CustomTaskEvent.post(c); }
}
