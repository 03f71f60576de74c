// Stand-in for FTB Quests' CustomTaskEvent: fired for each custom task when quests load so mods can set it up.
package dev.ftb.mods.ftbquests.events;

import dev.architectury.event.Event;
import dev.architectury.event.EventActor;
import dev.ftb.mods.ftbquests.quest.task.CustomTask;

public class CustomTaskEvent {
    public static final Event<EventActor<CustomTaskEvent>> EVENT = new Event<>();
    private final CustomTask task;

    public CustomTaskEvent(CustomTask task) { this.task = task; }

    public CustomTask getTask() { return task; }

    public static void post(CustomTask task) {
        CustomTaskEvent event = new CustomTaskEvent(task);
        for (EventActor<CustomTaskEvent> actor : EVENT.listeners()) if (actor.act(event).interruptsFurtherEvaluation()) break;
    }
}
