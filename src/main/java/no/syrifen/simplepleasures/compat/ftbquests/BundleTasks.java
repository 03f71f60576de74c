/*
 * Links FTB Quests custom tasks to bundle hand-ins with no compile-time dependency on FTB Quests.
 * register() hooks a proxy listener on the custom-task event, and setUp gives each tagged task a
 * Check proxy and progress limits. From there, line checks run through handIn into BundleService,
 * and a choice bundle's counter task is brought in step by syncCounter using fullLines. Every
 * sibling lookup stays inside the quest that holds the task being handled. catchUpCompleted reuses
 * the same full-line count once per bundle, and reflection failures are logged rather than thrown.
 */
package no.syrifen.simplepleasures.compat.ftbquests;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

import no.syrifen.simplepleasures.SimplePleasures;
import no.syrifen.simplepleasures.bundle.BundleDefinition;
import no.syrifen.simplepleasures.bundle.BundleService;
import no.syrifen.simplepleasures.bundle.Bundles;

import org.jetbrains.annotations.Nullable;

/**
 * Turns FTB Quests CustomTask entries tagged {@code spb_<namespace>__<path>__l<N>}
 * (or {@code __done} for a choice bundle's completion counter) into bundle
 * hand-in tasks via FTB Quests' custom-task event. Line tasks take deposits
 * when checked; the counter is kept in step from its lines' hand-ins.
 * Reflective: a missing or incompatible FTB Quests disables the bridge,
 * never the mod.
 */
public final class BundleTasks {
    public static final String TAG_PREFIX = "spb_";
    /**
     * Line index reserved for a choice bundle's counter; tag() writes it as "done" and parse()
     * maps "done" back to it.
     */
    public static final int COUNTER = -1;

    private static final String COUNTER_SUFFIX = "done";

    private BundleTasks() {
    }

    // Encodes a bundle line as a task tag; '/' in the path becomes "__".
    public static String tag(final ResourceLocation bundle, final int line) {
        final String path = bundle.getPath().replace("/", "__");
        return TAG_PREFIX + bundle.getNamespace() + "__" + path + "__"
            + (line == COUNTER ? COUNTER_SUFFIX : "l" + line);
    }

    public record Line(ResourceLocation bundle, int line) {
    }

    @Nullable
    public static Line parse(final String tag) {
        if (!tag.startsWith(TAG_PREFIX)) {
            return null;
        }
        // Splitting spb_simplepleasures__farm__spring__l2 gives [simplepleasures, farm, spring,
        // l2]: the namespace, the path segments, then the line marker.
        final String[] parts = tag.substring(TAG_PREFIX.length()).split("__");
        // split always returns at least one element, so reading the last part before the length
        // check cannot fail.
        final String last = parts[parts.length - 1];
        // Needs at least a namespace, one path segment and a marker that starts with "l" or equals
        // "done".
        if (parts.length < 3 || !(last.startsWith("l") || last.equals(COUNTER_SUFFIX))) {
            return null;
        }
        try {
            // An "l" with no digits or with non-numeric text throws NumberFormatException, which
            // is turned into null below.
            final int line = last.equals(COUNTER_SUFFIX) ? COUNTER : Integer.parseInt(last.substring(1));
            final String path = String.join("/", Arrays.copyOfRange(parts, 1, parts.length - 1));
            // tryBuild returns null for characters not allowed in a ResourceLocation, so a
            // malformed tag yields null instead of throwing.
            final ResourceLocation id = ResourceLocation.tryBuild(parts[0], path);
            return id == null ? null : new Line(id, line);
        } catch (final NumberFormatException e) {
            return null;
        }
    }

    public static void register() {
        if (!ModList.get().isLoaded("ftbquests")) {
            return;
        }
        try {
            final Class<?> eventClass = Class.forName("dev.ftb.mods.ftbquests.events.CustomTaskEvent");
            final Class<?> actorClass = Class.forName("dev.architectury.event.EventActor");
            final Object event = eventClass.getField("EVENT").get(null);
            final Method getTask = eventClass.getMethod("getTask");
            // The same pass result is returned from every act call, so other listeners on the
            // event still run.
            final Object pass = Class.forName("dev.architectury.event.EventResult")
                .getMethod("pass").invoke(null);

            // One listener for every custom task; tasks without a bundle tag are left alone.
            final Object actor = Proxy.newProxyInstance(BundleTasks.class.getClassLoader(), new Class<?>[]{actorClass},
                (proxy, method, args) -> {
                    // act with one argument is the event callback. Errors from setUp are caught
                    // here so one bad task cannot stop the event from being handled.
                    if (method.getName().equals("act") && args != null && args.length == 1) {
                        try {
                            setUp(getTask.invoke(args[0]));
                        } catch (final Exception ex) {
                            SimplePleasures.LOGGER.warn("Could not set up a bundle task", ex);
                        }
                        return pass;
                    }
                    return objectMethod(proxy, method, args, "SimplePleasuresBundleTasks");
                });
            Class.forName("dev.architectury.event.Event").getMethod("register", Object.class).invoke(event, actor);
        } catch (final ReflectiveOperationException | RuntimeException e) {
            SimplePleasures.LOGGER.warn("FTB Quests bundle tasks disabled (incompatible FTB Quests version?)", e);
        }
    }

    /**
     * Proxies also receive Object's methods. These give identity-based equality and hashing plus a
     * readable name, and any other method returns null.
     */
    private static Object objectMethod(final Object proxy, final Method method, final Object[] args, final String name) {
        return switch (method.getName()) {
            case "hashCode" -> System.identityHashCode(proxy);
            case "equals" -> proxy == args[0];
            case "toString" -> name;
            default -> null;
        };
    }

    /**
     * Returns the first tag on a CustomTask that parses as a bundle line. Other task types and
     * untagged tasks give null, and the set's iteration order decides which tag wins if several
     * parse.
     */
    @Nullable
    private static Line lineOf(final Object task) throws ReflectiveOperationException {
        final Class<?> taskClass = Class.forName("dev.ftb.mods.ftbquests.quest.task.CustomTask");
        if (!taskClass.isInstance(task)) {
            return null;
        }
        @SuppressWarnings("unchecked")
        final Set<String> tags = (Set<String>) taskClass.getMethod("getTags").invoke(task);
        for (final String tag : tags) {
            final Line line = parse(tag);
            if (line != null) {
                return line;
            }
        }
        return null;
    }

    private static void setUp(final Object task) throws ReflectiveOperationException {
        final Line line = lineOf(task);
        if (line == null) {
            return;
        }
        final BundleDefinition def = Bundles.get(line.bundle());
        final boolean counter = line.line() == COUNTER;
        // A counter task needs a choice bundle, and a line index must be below the item count;
        // with three items, for example, l3 is rejected.
        if (def == null || (counter ? !def.isChoice() : line.line() >= def.items().size())) {
            SimplePleasures.LOGGER.warn("Quest task points at unknown bundle line {} #{}", line.bundle(), line.line());
            return;
        }
        final Class<?> taskClass = Class.forName("dev.ftb.mods.ftbquests.quest.task.CustomTask");
        final Class<?> checkClass = Class.forName("dev.ftb.mods.ftbquests.quest.task.CustomTask$Check");
        final Class<?> dataClass = Class.forName("dev.ftb.mods.ftbquests.quest.task.CustomTask$Data");
        final Object check = Proxy.newProxyInstance(BundleTasks.class.getClassLoader(), new Class<?>[]{checkClass},
            (proxy, method, args) -> {
                // Acts only on check(data, player) with a ServerPlayer. A counter task re-syncs,
                // while a line task takes a hand-in.
                if (method.getName().equals("check") && args != null && args.length == 2
                    && args[1] instanceof ServerPlayer player) {
                    final Object data = args[0];
                    final Object teamData = dataClass.getMethod("teamData").invoke(data);
                    if (counter) {
                        syncCounter(task, teamData, player, line.bundle(), def);
                    } else {
                        handIn(task, data, teamData, player, line, def);
                    }
                    return null;
                }
                return objectMethod(proxy, method, args, "BundleLine[" + line + "]");
            });
        taskClass.getMethod("setCheck", checkClass).invoke(task, check);
        if (counter) {
            // Read-only mirror: no button; the timer re-syncs it from the lines.
            taskClass.getMethod("setMaxProgress", long.class).invoke(task, (long) def.linesNeeded());
            taskClass.getMethod("setEnableButton", boolean.class).invoke(task, false);
            taskClass.getMethod("setCheckTimer", int.class).invoke(task, 100);
        } else {
            taskClass.getMethod("setMaxProgress", long.class)
                .invoke(task, (long) def.items().get(line.line()).count());
            taskClass.getMethod("setEnableButton", boolean.class).invoke(task, true);
            // Line tasks advance only when the button is pressed; no timer runs for them.
            taskClass.getMethod("setCheckTimer", int.class).invoke(task, 0);
        }
    }

    private static void handIn(final Object task, final Object data, final Object teamData,
                               final ServerPlayer player, final Line line, final BundleDefinition def)
        throws ReflectiveOperationException {
        final Class<?> dataClass = data.getClass();
        // A choice bundle that is already complete, or whose full lines already reach linesNeeded,
        // refuses further deposits and shows a message on the action bar.
        if (def.isChoice()
            && (BundleService.progress(player).isComplete(line.bundle())
                || fullLines(task, teamData, line.bundle()) >= def.linesNeeded())) {
            player.displayClientMessage(Component.translatable("simplepleasures.bundle.choice_done",
                def.displayName()).withStyle(ChatFormatting.YELLOW), true);
            return;
        }
        // The task's current progress is passed to deposit, and whatever count deposit reports as
        // taken is added back to the task.
        final long have = (long) dataClass.getMethod("getProgress").invoke(data);
        final int taken = BundleService.deposit(player, line.bundle(), line.line(), have);
        if (taken > 0) {
            dataClass.getMethod("addProgress", long.class).invoke(data, (long) taken);
        }
        // A checklist completes from its lines; a choice goes through its counter task.
        if (!def.isChoice() && fullLines(task, teamData, line.bundle()) >= def.linesNeeded()) {
            BundleService.complete(player, line.bundle(), def, false);
        }
        if (def.isChoice()) {
            // The choice's counter task in the same quest is re-synced right away, without waiting
            // for its timer; if there is no counter task, this step is skipped.
            final Object counter = sibling(task, line.bundle(), COUNTER);
            if (counter != null) {
                syncCounter(counter, teamData, player, line.bundle(), def);
            }
        }
    }

    /** On join, completes every non-auto bundle whose quest lines are already full. */
    public static void catchUpCompleted(final ServerPlayer player) {
        if (!ModList.get().isLoaded("ftbquests")) {
            return;
        }
        try {
            final Class<?> fileClass = Class.forName("dev.ftb.mods.ftbquests.quest.ServerQuestFile");
            final Object file = fileClass.getField("INSTANCE").get(null);
            // With no quest file instance there is nothing to check.
            if (file == null) {
                return;
            }
            // The player's team data may be absent; bail cleanly then.
            final Optional<?> team = (Optional<?>) fileClass
                .getMethod("getTeamData", Player.class).invoke(file, player);
            if (team.isEmpty()) {
                return;
            }
            // Each bundle is checked once, through the first of its tasks found.
            final Set<ResourceLocation> checked = new HashSet<>();
            @SuppressWarnings("unchecked")
            final Collection<Object> tasks = (Collection<Object>)
                fileClass.getMethod("getAllTasks").invoke(file);
            for (final Object task : tasks) {
                final Line line = lineOf(task);
                // checked.add returns false for a bundle already seen, so its other tasks are
                // skipped.
                if (line == null || !checked.add(line.bundle())) {
                    continue;
                }
                final BundleDefinition def = Bundles.get(line.bundle());
                // Auto bundles and bundles with no items are never completed from quest progress
                // here.
                if (def == null || def.auto() || def.items().isEmpty()) {
                    continue;
                }
                // fullLines counts only the quest holding this first task, so lines placed in
                // other quests are not counted.
                if (fullLines(task, team.get(), line.bundle()) >= def.linesNeeded()) {
                    BundleService.complete(player, line.bundle(), def, false);
                }
            }
        } catch (final ReflectiveOperationException e) {
            SimplePleasures.LOGGER.warn("Could not restore completed bundle hand-ins", e);
        }
    }

    // The counter mirrors its bundle's full lines, forced to full once the bundle is complete.
    private static void syncCounter(final Object counterTask, final Object teamData,
                                    final ServerPlayer player, final ResourceLocation id,
                                    final BundleDefinition def) throws ReflectiveOperationException {
        // Example: with linesNeeded 2 and three full lines, min gives 2; a bundle already complete
        // gives 2 whatever the lines show.
        final int full = BundleService.progress(player).isComplete(id)
            ? def.linesNeeded()
            : Math.min(fullLines(counterTask, teamData, id), def.linesNeeded());
        final Class<?> taskBase = Class.forName("dev.ftb.mods.ftbquests.quest.task.Task");
        final Method getProgress = teamData.getClass().getMethod("getProgress", taskBase);
        // Progress is written only when it differs, so an unchanged counter triggers no update.
        if ((long) getProgress.invoke(teamData, counterTask) != full) {
            teamData.getClass().getMethod("setProgress", taskBase, long.class).invoke(teamData, counterTask, (long) full);
        }
        // Completion is called on every sync that reaches the target, including when the bundle is
        // already complete.
        if (full >= def.linesNeeded()) {
            BundleService.complete(player, id, def, false);
        }
    }

    /**
     * Counts this bundle's line tasks in the same quest whose team progress has reached their max
     * progress. Counter tasks are excluded, so a counter never counts itself.
     */
    private static int fullLines(final Object anyTask, final Object teamData, final ResourceLocation id)
        throws ReflectiveOperationException {
        final Class<?> taskBase = Class.forName("dev.ftb.mods.ftbquests.quest.task.Task");
        final Method getProgress = teamData.getClass().getMethod("getProgress", taskBase);
        int full = 0;
        for (final Object t : tasksOfQuest(anyTask)) {
            final Line l = lineOf(t);
            if (l != null && l.bundle().equals(id) && l.line() != COUNTER
                && (long) getProgress.invoke(teamData, t) >= (long) taskBase.getMethod("getMaxProgress").invoke(t)) {
                full++;
            }
        }
        return full;
    }

    /**
     * Finds the first task in the same quest with the given bundle and line index, such as COUNTER
     * for a choice's counter task.
     */
    @Nullable
    private static Object sibling(final Object task, final ResourceLocation id, final int line)
        throws ReflectiveOperationException {
        for (final Object t : tasksOfQuest(task)) {
            final Line l = lineOf(t);
            if (l != null && l.bundle().equals(id) && l.line() == line) {
                return t;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> tasksOfQuest(final Object task) throws ReflectiveOperationException {
        final Class<?> taskBase = Class.forName("dev.ftb.mods.ftbquests.quest.task.Task");
        // Every sibling search goes through the owning quest's task list, which limits it to that
        // quest.
        final Object quest = taskBase.getMethod("getQuest").invoke(task);
        return (Collection<Object>)
            Class.forName("dev.ftb.mods.ftbquests.quest.Quest").getMethod("getTasks").invoke(quest);
    }
}
