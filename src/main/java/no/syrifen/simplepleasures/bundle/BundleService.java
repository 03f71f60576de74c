package no.syrifen.simplepleasures.bundle;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

import no.syrifen.simplepleasures.SimplePleasures;
import no.syrifen.simplepleasures.api.PlayerStorage;
import no.syrifen.simplepleasures.compat.QuestStages;
import no.syrifen.simplepleasures.compat.ftbquests.BundleTasks;
import no.syrifen.simplepleasures.inventory.ExtraInventoryManager;
import no.syrifen.simplepleasures.inventory.ModAttachments;

/**
 * Bundle completion. Submit-by-deposit extracts items with greedy multi-line
 * allocation; automatic bundles complete once their prerequisites are met.
 * Completion grants the declared reward, records the bundle, and adds the
 * {@code sp_bundle.<bundle>} quest stage.
 */
public final class BundleService {

    private BundleService() {
    }

    /** Result of a submit attempt. */
    public enum Result {
        SUBMITTED,
        UNKNOWN,
        ALREADY_COMPLETE,
        LOCKED,
        MISSING_ITEMS,
        AUTOMATIC
    }

    public static BundleProgress progress(ServerPlayer player) {
        return player.getData(ModAttachments.BUNDLE_PROGRESS);
    }

    /** The quest stage added for a completed bundle. */
    public static String stageTag(ResourceLocation id) {
        // For example, simplepleasures:spring/crops becomes
        // sp_bundle.simplepleasures.spring.crops, with slashes turned into dots.
        return "sp_bundle." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    /**
     * Deposits items toward one line, taking at most what the line still needs
     * and what the player has, lowest quality first.
     *
     * @param alreadyDeposited amount of this line the caller has already banked
     * @return the number of items taken; 0 if the line is unknown or nothing was taken
     */
    public static int deposit(ServerPlayer player, ResourceLocation id, int line, long alreadyDeposited) {
        BundleDefinition def = Bundles.get(id);
        if (def == null || line < 0 || line >= def.items().size()) {
            return 0;
        }
        BundleRequirement requirement = def.items().get(line);
        // alreadyDeposited may exceed count. need then goes negative, and take ≤ 0 returns 0
        // below.
        long need = requirement.count() - alreadyDeposited;
        // The cast stays within int range because have() returns an int.
        int take = (int) Math.min(need, have(player, requirement));
        if (take <= 0) {
            return 0;
        }
        // There is a single request, so parts.get(0) holds its stacks; the return value is what
        // was actually extracted.
        return PlayerStorage.extractAll(player, List.of(new PlayerStorage.Request(
                        requirement::matches, take,
                        Comparator.<ItemStack>comparingInt(QualityReader::level))))
                .map(parts -> parts.get(0).stream().mapToInt(ItemStack::getCount).sum())
                .orElse(0);
    }

    /** Whether enough of the bundle's prerequisite bundles are done. */
    public static boolean isUnlocked(ServerPlayer player, BundleDefinition def) {
        BundleProgress progress = progress(player);
        // requiredBundles 0 means all listed prerequisites. An empty requires list needs 0, so
        // such a bundle is always unlocked.
        int needed = def.requiredBundles() > 0 ? def.requiredBundles() : def.requires().size();
        // distinct() makes a prerequisite listed twice count once.
        return def.requires().stream()
                .distinct()
                .filter(progress::isComplete)
                .count() >= needed;
    }

    /** Live requirement count across the player's storage. */
    public static int have(ServerPlayer player, BundleRequirement requirement) {
        return PlayerStorage.count(player, requirement::matches);
    }

    /**
     * Attempts the submit-by-deposit transaction. Lines are allocated
     * most-specific-first so greedy cross-line requests cannot starve a narrow
     * line of items a broader one would have taken.
     */
    public static Result submit(ServerPlayer player, ResourceLocation id) {
        BundleDefinition def = Bundles.get(id);
        if (def == null) {
            return Result.UNKNOWN;
        }
        // The order of checks matters: a completed auto bundle reports ALREADY_COMPLETE, and a
        // locked bundle never reaches the item checks.
        if (progress(player).isComplete(id)) {
            return Result.ALREADY_COMPLETE;
        }
        if (def.auto()) {
            return Result.AUTOMATIC;
        }
        if (!isUnlocked(player, def)) {
            return Result.LOCKED;
        }

        List<BundleRequirement> ordered = new ArrayList<>(def.items());
        if (def.isChoice()) {
            // A choice bundle needs `linesNeeded()` lines done: keep only the
            // fully obtainable lines, preferring declaration order.
            ordered.removeIf(r -> have(player, r) < r.count());
            // have() counts each line on its own, so lines drawing on the same stacks can each
            // pass here and still fail together in extractAll.
            if (ordered.size() < def.linesNeeded()) {
                return Result.MISSING_ITEMS;
            }
            // Of the obtainable lines, the first linesNeeded in declaration order are the ones
            // submitted.
            ordered = new ArrayList<>(ordered.subList(0, def.linesNeeded()));
        }
        // Sorting happens after the lines are picked, so it changes only the allocation order, not
        // which lines are used.
        ordered.sort(Comparator.comparingInt(BundleRequirement::specificity));

        List<PlayerStorage.Request> requests = new ArrayList<>();
        for (BundleRequirement r : ordered) {
            requests.add(new PlayerStorage.Request(r::matches, r.count(),
                    Comparator.<ItemStack>comparingInt(QualityReader::level)));
        }
        // An empty result means the requests could not all be met; it is reported as MISSING_ITEMS
        // and the bundle stays incomplete.
        if (PlayerStorage.extractAll(player, requests).isEmpty()) {
            return Result.MISSING_ITEMS;
        }
        complete(player, id, def);
        return Result.SUBMITTED;
    }

    /** Marks a bundle complete and grants its rewards, once. */
    public static void complete(ServerPlayer player, ResourceLocation id, BundleDefinition def) {
        complete(player, id, def, true);
    }

    /** Marks a bundle complete; item rewards are given only when {@code giveItems} is set and not claimed manually. */
    public static void complete(ServerPlayer player, ResourceLocation id, BundleDefinition def, boolean giveItems) {
        // markComplete runs first, so repeated or nested calls (through checkAutomatic) grant
        // nothing twice.
        if (!progress(player).markComplete(id)) {
            return;
        }
        QuestStages.add(player, stageTag(id));
        // Manual-claim bundles skip item rewards here; slots and commands still apply.
        grantRewards(player, id, def, giveItems && !def.reward().manualClaim());
        player.sendSystemMessage(Component.translatable("simplepleasures.bundle.completed", def.displayName())
                .withStyle(ChatFormatting.GOLD));
        player.playNotifySound(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 0.7f, 1f);
        // Completing this bundle may unlock automatic ones.
        checkAutomatic(player);
    }

    /** Gives the item rewards of a completed manual-claim bundle and records the claim, once. */
    public static boolean claimReward(ServerPlayer player, ResourceLocation id) {
        BundleDefinition def = Bundles.get(id);
        // markClaimed comes last, so the claim is recorded only after every other check has
        // passed.
        if (def == null || !def.reward().manualClaim()
                || !progress(player).isComplete(id) || !progress(player).markClaimed(id)) {
            return false;
        }
        for (BundleDefinition.RewardItem reward : def.reward().items()) {
            ItemStack stack = reward.toStack();
            if (!stack.isEmpty()) {
                PlayerStorage.giveOrDrop(player, stack);
            }
        }
        return true;
    }

    private static void grantRewards(ServerPlayer player, ResourceLocation id, BundleDefinition def, boolean giveItems) {
        BundleDefinition.Reward reward = def.reward();
        // Slots depend on the grant key, which BundleProgress.reset does not clear. A reset and
        // redo adds slots only if addGrantKey accepts the key again.
        if (reward.inventorySlots() > 0
                && ExtraInventoryManager.get(player).addGrantKey("bundle:" + id)) {
            ExtraInventoryManager.add(player, reward.inventorySlots(), true);
        }
        for (BundleDefinition.RewardItem item : giveItems ? reward.items() : List.<BundleDefinition.RewardItem>of()) {
            ItemStack stack = item.toStack();
            if (stack.isEmpty()) {
                // Reported at datapack load; never discard the rest of the reward over it.
                SimplePleasures.LOGGER.warn("Bundle {} reward item {} is not registered; skipped", id, item.id());
                continue;
            }
            PlayerStorage.giveOrDrop(player, stack);
        }
        for (String command : reward.commands()) {
            // {player} becomes the profile name and {bundle} the full id, such as
            // simplepleasures:spring/crops.
            String cmd = command
                    .replace("{player}", player.getGameProfile().getName())
                    .replace("{bundle}", id.toString());
            try {
                // Runs as the player at permission level 2, with command output suppressed.
                player.server.getCommands().performPrefixedCommand(
                        player.createCommandSourceStack().withPermission(2).withSuppressedOutput(), cmd);
            } catch (RuntimeException e) {
                // A broken reward command must not take down bundle completion.
                SimplePleasures.LOGGER.error("Bundle {} reward command failed: {}", id, cmd, e);
            }
        }
    }

    /**
     * Completes every automatic bundle whose prerequisites are met, repeating
     * until nothing changes so chained bundles cascade.
     */
    public static void checkAutomatic(ServerPlayer player) {
        boolean changed = true;
        // Each pass either completes at least one more bundle or ends the loop, and the bundle set
        // is finite, so the loop terminates. complete() also calls back in here.
        while (changed) {
            changed = false;
            for (Map.Entry<ResourceLocation, BundleDefinition> e : Bundles.all().entrySet()) {
                BundleDefinition def = e.getValue();
                if (!def.auto() || progress(player).isComplete(e.getKey())
                        || def.requires().isEmpty() || !isUnlocked(player, def)) {
                    continue;
                }
                complete(player, e.getKey(), def);
                changed = true;
            }
        }
    }

    /** Login hook: restores quest stages for completed bundles and checks automatic ones. */
    public static void onLogin(ServerPlayer player) {
        BundleTasks.catchUpCompleted(player);
        // Stages are re-added on every login for all completed bundles.
        for (ResourceLocation id : progress(player).completed()) {
            QuestStages.add(player, stageTag(id));
        }
        // Runs after the stages are restored, so auto bundles whose prerequisites are now met
        // complete on login.
        checkAutomatic(player);
    }

    /** Clears one bundle so it can be redone. */
    public static boolean reset(ServerPlayer player, ResourceLocation id) {
        QuestStages.remove(player, stageTag(id));
        return progress(player).reset(id);
    }

    /** Clears all bundle progress and their quest stages. */
    public static void resetAll(ServerPlayer player) {
        // completed() is a view of the live set, so iterate over a copy. Stages are removed first
        // because their ids come from progress.
        for (ResourceLocation id : List.copyOf(progress(player).completed())) {
            QuestStages.remove(player, stageTag(id));
        }
        progress(player).resetAll();
    }
}
