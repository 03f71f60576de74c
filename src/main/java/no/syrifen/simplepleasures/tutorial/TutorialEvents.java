/*
 * Turns player actions and world state into tutorial step grants, using NeoForge event listeners
 * and a server tick driver. Interaction listeners copy what they need at event time, such as the
 * held item and count or a block or animal snapshot, and queue a Runnable in PENDING. onServerTick
 * drains that queue on the next post-tick, so each check compares the before state with the result
 * of the interaction. Every SCAN_INTERVAL ticks it also polls every online player. Off-season
 * planting records the planter for onCropGrow, and all of this shared state is static, so register
 * must run for any of it to fire.
 */
package no.syrifen.simplepleasures.tutorial;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.CropGrowEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import no.syrifen.simplepleasures.SimplePleasures;
import no.syrifen.simplepleasures.compat.AnimalCare;
import no.syrifen.simplepleasures.compat.FishingTackle;
import no.syrifen.simplepleasures.compat.Pmmo;
import no.syrifen.simplepleasures.compat.Seasons;
import no.syrifen.simplepleasures.config.ProgressionConfig;
import no.syrifen.simplepleasures.inventory.ExtraInventory;
import no.syrifen.simplepleasures.inventory.ExtraInventoryManager;

/**
 * The detectors that fire each tutorial step. Interaction checks record the state <em>before</em>
 * the interaction, then re-read it a tick later to see what actually happened.
 */
public final class TutorialEvents {
    // Registry IDs (namespace:path) of the stations/blocks and troughs the steps care about.
    private static final Set<String> STATION_BLOCKS = Set.of(
            "farm_and_charm:mincer", "farm_and_charm:crafting_bowl", "farm_and_charm:silo_wood",
            "farm_and_charm:silo_copper", "farm_and_charm:stove", "farm_and_charm:cooking_pot",
            "farm_and_charm:roaster");
    /**
     * Clicking one of these with a non-empty hand queues a check that grants animal.feed and
     * trough XP if the held stack was used up.
     */
    private static final Set<String> TROUGHS = Set.of(
            "animalhusbandry:feeding_trough", "farm_and_charm:feeding_trough", "farm_and_charm:water_trough");

    /**
     * Only these types grant animal.domesticate; domestication XP is paid for any Animal that
     * AnimalCare can read.
     */
    private static final Set<EntityType<?>> DOMESTICABLE = Set.of(
            EntityType.COW, EntityType.SHEEP, EntityType.PIG, EntityType.GOAT);

    /**
     * The four ids below are compared with registry keys of the clicked block, the held item, or
     * blocks near a new chick.
     */
    private static final ResourceLocation BLANK_CAKE = ResourceLocation.parse("bakery:blank_cake");
    private static final ResourceLocation FERTILIZER = ResourceLocation.parse("farm_and_charm:fertilizer");
    /**
     * Holding this item excludes the click from hand-feeding and makes it eligible for the brush
     * step.
     */
    private static final ResourceLocation BRUSH = ResourceLocation.parse("animalhusbandry:brush");
    private static final ResourceLocation CHICKEN_NEST = ResourceLocation.parse("animalhusbandry:chicken_nest");

    /** Any caught item in one of these tags counts as fishing. */
    private static final List<TagKey<Item>> FISH_TAGS = List.of(
            ItemTags.FISHES,
            TagKey.create(Registries.ITEM, ResourceLocation.parse("tide:fish")),
            TagKey.create(Registries.ITEM, ResourceLocation.parse("tide:legendary_fish")));

    /**
     * Data-component type -> tutorial step for tackle detection. A component only counts when
     * it is present on the stack and also set in the stack's own component patch.
     * The fish.tackle entries only serve scanTackle's early exit: that step is granted at Tide's
     * angling table (AnglingTableMixin).
     */
    private static final Map<ResourceLocation, String> TACKLE_COMPONENTS = Map.of(
            ResourceLocation.parse("tide:bait_contents"), "fish.bait",
            ResourceLocation.parse("tide:fishing_bobber"), "fish.tackle",
            ResourceLocation.parse("tide:fishing_hook"), "fish.tackle",
            ResourceLocation.parse("tide:fishing_line"), "fish.tackle",
            ResourceLocation.parse("stardew_fishing:bobber"), "fish.bobber");

    private static final int SCAN_INTERVAL = 40; // ~2s between periodic scans
    /**
     * Radius in blocks for inflate(), which grows a bounding box by this much on every side. It is
     * used around the player for animals and around a newly pregnant animal for players.
     */
    private static final int SCAN_RADIUS = 16;

    /** Next-tick checks queued by listeners so they can read post-interaction state. */
    private static final List<Runnable> PENDING = new ArrayList<>();
    /**
     * Last seen pregnancy flag per animal, shared by every player's scan; entries drop once an
     * animal is no longer strongly referenced.
     */
    private static final Map<Animal, Boolean> PREGNANT = new WeakHashMap<>();

    /** Planted off-season crops awaiting greenhouse growth, by position -> planter. */
    private static final Map<BlockPos, UUID> OFF_SEASON_PLANTERS = new HashMap<>();

    /**
     * Incremented once per post-tick; scans run only when it is a multiple of SCAN_INTERVAL.
     */
    private static int tickCounter;

    /**
     * Static holder only; never instantiated.
     */
    private TutorialEvents() {
    }

    /**
     * Nothing in this class fires until these listeners are on the bus, since PENDING is only
     * drained by onServerTick.
     */
    public static void register(IEventBus bus) {
        bus.addListener(TutorialEvents::onRightClickBlock);
        bus.addListener(TutorialEvents::onEntityInteract);
        bus.addListener(TutorialEvents::onPlace);
        bus.addListener(TutorialEvents::onCropGrow);
        bus.addListener(TutorialEvents::onEntityJoin);
        bus.addListener(TutorialEvents::onServerTick);

        // Drop any bakery tracking when the server stops.
        bus.addListener((ServerStoppedEvent e) -> BakeryCompletion.clear());

        // Re-apply every completed step's mirrored stage on respawn and login.
        bus.addListener((PlayerEvent.PlayerRespawnEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer p) {
                // Re-adds the quest stage of every completed step and every completed bundle from
                // the stored attachment.
                Tutorials.reapplyTags(p);
            }
        });
        bus.addListener((PlayerEvent.PlayerLoggedInEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer p) {
                Tutorials.reapplyTags(p);
            }
        });

        bus.addListener(SkillAndFieldSteps::onCrafted);
        // The catch source, the Stardew minigame event or vanilla fishing, is chosen once, here.
        registerFishing(bus);
    }

    /**
     * Every listener uses this guard: only real server players count, not FakePlayer automation or
     * client-side players.
     */
    static boolean counts(Player player) {
        return player instanceof ServerPlayer && !(player instanceof FakePlayer);
    }

    private static ResourceLocation id(Block block) {
        return BuiltInRegistries.BLOCK.getKey(block);
    }

    private static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!counts(event.getEntity())) {
            return;
        }
        // The item and count are copied into locals because the live stack can be changed by the
        // interaction itself; the queued checks compare these values with whatever the same hand
        // holds a tick later.
        ServerPlayer player = (ServerPlayer) event.getEntity();
        ServerLevel level = player.serverLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);
        String blockId = id(state.getBlock()).toString();
        ItemStack held = event.getItemStack();
        Item heldItem = held.getItem();
        int heldCount = held.getCount();
        InteractionHand hand = event.getHand();

        // Station use is recorded at once, with no next-tick check.
        if (STATION_BLOCKS.contains(blockId)) {
            StationUsers.record(player, pos);
        }

        if (TROUGHS.contains(blockId) && !held.isEmpty()) {
            // Immutable copy because the position is used later as a TROUGH_XP map key.
            BlockPos troughPos = pos.immutable();
            PENDING.add(() -> {
                ItemStack now = player.getItemInHand(hand);
                // Example: 5 wheat before and 4 after counts as fed. An emptied hand reads as air,
                // which differs from the old item, so it also counts.
                if (now.getItem() != heldItem || now.getCount() < heldCount) {
                    Tutorials.grant(player, "animal.feed");
                    awardTroughXp(player, troughPos);
                }
            });
        }

        if (id(state.getBlock()).equals(BLANK_CAKE)) {
            // Capture the pre-click state so the check a tick later can compare against it.
            BlockPos cakePos = pos.immutable();
            // state is the pre-click snapshot, so BakeryCompletion can tell what changed.
            PENDING.add(() -> BakeryCompletion.afterClick(player, cakePos, state));
        }

        if (BuiltInRegistries.ITEM.getKey(heldItem).equals(FERTILIZER) && isCrop(state)) {
            // Only counts if the fertilizer was actually used up, checked a tick later.
            PENDING.add(() -> {
                ItemStack now = player.getItemInHand(hand);
                // Same consumption test as the trough check: a different item or a lower count in
                // that hand.
                if (now.getItem() != heldItem || now.getCount() < heldCount) {
                    Tutorials.grant(player, "farm.fertilize");
                }
            });
        }
    }

    /** Cooldown per trough so repeated trough feeding grants XP once per cooldown. */
    private static final Map<BlockPos, Long> TROUGH_XP = new HashMap<>();

    /**
     * The step is granted by the caller whether or not XP is paid; this only limits XP. The config
     * value is multiplied by 20 ticks per second. Example: a cooldown of 30 gives 600 ticks, so
     * feeding at game time 1000 and then 1500 pays nothing the second time, while 1600 pays again.
     */
    private static void awardTroughXp(ServerPlayer player, BlockPos pos) {
        long now = player.serverLevel().getGameTime();
        Long last = TROUGH_XP.get(pos);
        if (last != null && now - last < ProgressionConfig.XP_TROUGH_COOLDOWN.get() * 20L) {
            return;
        }
        // Clearing drops every trough's cooldown at once, so each trough can pay XP again
        // immediately.
        if (TROUGH_XP.size() > 4096) {
            TROUGH_XP.clear(); // a hard cap avoids unbounded growth
        }
        TROUGH_XP.put(pos, now);
        Pmmo.addXp(player, ProgressionConfig.XP_SKILL.get(), ProgressionConfig.XP_TROUGH.get());
    }

    /**
     * && binds tighter than ||, so the last test needs both a bonemealable block and Seasons
     * calling it a seasonal crop.
     */
    static boolean isCrop(BlockState state) {
        Block block = state.getBlock();
        return state.is(BlockTags.CROPS)
                || block instanceof CropBlock
                || block instanceof StemBlock
                // Seasonal crops need not be vanilla tag members.
                || block instanceof BonemealableBlock && Seasons.isSeasonalCrop(state);
    }

    private static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof Player p && counts(p)
                && event.getLevel() instanceof ServerLevel level) {
            BlockState state = event.getPlacedBlock();
            // In-season planting grants the step; off-season planting is remembered for the
            // greenhouse step in onCropGrow.
            if (!isCrop(state) || !Seasons.isSeasonalCrop(state)) {
                // Non-seasonal crops and non-crops never reach the season logic.
                return;
            }
            String season = Seasons.current(level);
            // A null season skips the step and does not record the planter.
            if (season == null) {
                return;
            }
            ServerPlayer player = (ServerPlayer) p;
            if (Seasons.growsIn(state, season)) {
                Tutorials.grant(player, "farm.plant_in_season");
            } else {
                // A later off-season planting at the same position replaces the earlier planter.
                OFF_SEASON_PLANTERS.put(event.getPos().immutable(), player.getUUID());
                // Bounded like TROUGH_XP: placements that never grow must not accumulate without limit.
                if (OFF_SEASON_PLANTERS.size() > 4096) {
                    OFF_SEASON_PLANTERS.clear();
                }
            }
        }
    }

    /**
     * Grants farm.greenhouse when a seasonal crop reaches full growth out of season with
     * greenhouse glass above it.
     */
    private static void onCropGrow(CropGrowEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        BlockState state = event.getState(); // the crop after this growth step
        BlockPos pos = event.getPos();
        // Only the final growth stage counts.
        if (!isFullyGrown(state) || !Seasons.isSeasonalCrop(state)) {
            return;
        }
        String season = Seasons.current(level);
        // The planter entry is removed only after every check passes, so in-season or partial
        // growth leaves it in place.
        if (season == null || Seasons.growsIn(state, season)
                || !underGreenhouseGlass(level, pos)) {
            return;
        }
        UUID planter = OFF_SEASON_PLANTERS.remove(pos);
        ServerPlayer player = planter != null
                ? level.getServer().getPlayerList().getPlayer(planter) : null;
        // Falls back to the nearest player within 32 blocks when no planter was recorded or the
        // planter is offline. grant still refuses a FakePlayer.
        if (player == null && level.getNearestPlayer(pos.getX(), pos.getY(), pos.getZ(), 32, false)
                instanceof ServerPlayer near) {
            player = near;
        }
        if (player != null) {
            Tutorials.grant(player, "farm.greenhouse");
        }
    }

    /** Fully grown: a {@code CropBlock} at its max age, or any block with an {@code age} property at its highest value. */
    private static boolean isFullyGrown(BlockState state) {
        if (state.getBlock() instanceof CropBlock crop) {
            return crop.isMaxAge(state);
        }
        // Otherwise look for an integer "age" property.
        for (Property<?> property : state.getProperties()) {
            if (property.getName().equals("age") && property instanceof IntegerProperty age) {
                // Example: age values 0 to 7 give a maximum of 7, so age 7 is fully grown. An
                // empty value set yields Integer.MAX_VALUE, which no age reaches. The first
                // integer property named age decides the result.
                return state.getValue(age) >= age.getPossibleValues().stream()
                        .mapToInt(Integer::intValue).max().orElse(Integer.MAX_VALUE);
            }
        }
        return false;
    }

    /** Greenhouse glass within 16 blocks above the crop. */
    private static boolean underGreenhouseGlass(ServerLevel level, BlockPos pos) {
        // Only the column straight above the crop is checked, and the first glass block found ends
        // the search.
        for (int dy = 1; dy <= 16; dy++) {
            if (level.getBlockState(pos.above(dy)).is(Seasons.GREENHOUSE_GLASS)) {
                return true;
            }
        }
        return false;
    }

    private static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!counts(event.getEntity()) || !(event.getTarget() instanceof Animal animal)) {
            return;
        }
        // A null snapshot skips the interaction entirely; the same read is repeated a tick later
        // for the after state.
        AnimalCare.Snapshot before = AnimalCare.read(animal);
        if (before == null) {
            return;
        }
        ServerPlayer player = (ServerPlayer) event.getEntity();
        InteractionHand hand = event.getHand();
        ItemStack held = event.getItemStack();
        Item heldItem = held.getItem();
        int heldCount = held.getCount();
        boolean brush = BuiltInRegistries.ITEM.getKey(heldItem).equals(BRUSH);
        PENDING.add(() -> {
            AnimalCare.Snapshot after = AnimalCare.read(animal);
            if (after == null) {
                return;
            }
            ItemStack now = player.getItemInHand(hand);
            boolean consumed = now.getItem() != heldItem || now.getCount() < heldCount;

            // Becoming domesticated takes the first branch, so the same click cannot also count as
            // hand-feeding.
            if (!before.domesticated() && after.domesticated()) {
                if (DOMESTICABLE.contains(animal.getType())) {
                    Tutorials.grant(player, "animal.domesticate");
                }
                // Paid for any readable animal, even when the type is not in DOMESTICABLE and no
                // step is granted.
                Pmmo.addXp(player, ProgressionConfig.XP_SKILL.get(), ProgressionConfig.XP_HAND_FEED.get());
            } else if (before.domesticated() && consumed && !brush
                    && (after.daysSinceFed() < before.daysSinceFed() || after.daysSinceFed() == 0)) {
                // The player put the item in: hand-feeding measurably resets the food clock.
                Tutorials.grant(player, "animal.feed");
                // Example: daysSinceFed going from 3 to 0 qualifies, and 0 staying 0 also
                // qualifies because of the == 0 test.
                Pmmo.addXp(player, ProgressionConfig.XP_SKILL.get(), ProgressionConfig.XP_HAND_FEED.get());
            }

            // Checked separately from feeding. Example: happiness going from 60 to 65 with the
            // brush held grants animal.brush.
            if (brush && after.domesticated()
                    && (after.happiness() > before.happiness()
                    || after.daysSinceGroomed() < before.daysSinceGroomed())) {
                Tutorials.grant(player, "animal.brush");
                Pmmo.addXp(player, ProgressionConfig.XP_SKILL.get(), ProgressionConfig.XP_BRUSH.get());
            }
        });
    }

    /**
     * The check waits a tick so the chick's final state and position are read; it must be alive,
     * still a baby and near a nest.
     */
    private static void onEntityJoin(EntityJoinLevelEvent event) {
        // Chunk reloads re-join every entity from disk; only freshly spawned chicks hatch.
        if (!event.loadedFromDisk() && event.getEntity() instanceof Chicken chick
                && event.getLevel() instanceof ServerLevel level) {
            PENDING.add(() -> {
                if (!chick.isAlive() || !chick.isBaby() || !nearNest(level, chick.blockPosition())) {
                    return;
                }
                // Credit every player nearby.
                for (ServerPlayer nearby : level.getEntitiesOfClass(
                        ServerPlayer.class, chick.getBoundingBox().inflate(16))) {
                    // Every counted player within 16 blocks of the chick is credited, not only the
                    // one who placed the egg.
                    if (counts(nearby)) {
                        Tutorials.grant(nearby, "animal.hatch");
                    }
                }
            });
        }
    }

    private static boolean nearNest(ServerLevel level, BlockPos pos) {
        // Searches a 5 by 3 by 5 box around the chick: two blocks out on x and z, one block up and
        // down.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-2, -1, -2), pos.offset(2, 1, 2))) {
            if (id(level.getBlockState(p).getBlock()).equals(CHICKEN_NEST)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- world scans

    private static void scanAnimals(ServerPlayer player) {
        for (Animal animal : player.serverLevel().getEntitiesOfClass(
                Animal.class, player.getBoundingBox().inflate(SCAN_RADIUS))) {
            AnimalCare.Snapshot care = AnimalCare.read(animal);
            if (care == null) {
                continue;
            }
            // The happiness threshold is inclusive: exactly 80 counts.
            if (care.domesticated() && care.happiness() >= 80) {
                Tutorials.grant(player, "animal.happy");
            }
            // put returns the previous flag, which is null on first sight, so an animal already
            // pregnant when first scanned grants nothing. Only a stored false followed by true
            // grants. When several players scan the same animal in one pass, later reads see true
            // already stored and do not grant again.
            Boolean wasPregnant = PREGNANT.put(animal, care.pregnant());
            if (Boolean.FALSE.equals(wasPregnant) && care.pregnant()) {
                // Credit every player near the animal.
                for (ServerPlayer nearby : player.serverLevel().getEntitiesOfClass(
                        ServerPlayer.class, animal.getBoundingBox().inflate(SCAN_RADIUS))) {
                    // Credits every counted player within SCAN_RADIUS of the animal, not only the
                    // player whose scan found it.
                    if (counts(nearby)) {
                        Tutorials.grant(nearby, "animal.pregnant");
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- fishing

    /**
     * Stardew Fishing is optional, so its minigame reward event is subscribed via reflection.
     * Without it, normal fishing drops are used as the catch signal.
     */
    private static void registerFishing(IEventBus bus) {
        // When the event class and both accessors resolve, the early return skips the
        // ItemFishedEvent listener, so only one catch source is ever active. Both sources grant
        // the same fish.minigame key.
        if (ModList.get().isLoaded("stardew_fishing")) {
            try {
                Class<?> rewards = Class.forName(
                        "com.bonker.stardewfishing.server.event.StardewMinigameModifyRewardsEvent");
                Method getPlayer = rewards.getMethod("getPlayer");
                Method getRewards = rewards.getMethod("getRewards");
                listen(bus, rewards, e -> {
                    try {
                        // Failures while reading an individual event are logged per event and do
                        // not remove the listener.
                        onCatch((ServerPlayer) getPlayer.invoke(e), (List<?>) getRewards.invoke(e), "fish.minigame");
                    } catch (ReflectiveOperationException ex) {
                        SimplePleasures.LOGGER.warn("Stardew Fishing event read failed", ex);
                    }
                });
                return;
            } catch (ReflectiveOperationException | RuntimeException e) {
                // Any lookup failure falls through to vanilla fishing drops as the catch signal.
                SimplePleasures.LOGGER.warn(
                        "Stardew Fishing minigame event not found; using normal fishing for tutorials", e);
            }
        }
        bus.addListener((ItemFishedEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer p) {
                onCatch(p, e.getDrops(), "fish.minigame");
            }
        });
    }

    /**
     * Raw casts let a runtime-only Class be passed as the event type. LOWEST priority with
     * receiveCanceled true means this runs after other listeners and even for cancelled events.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void listen(IEventBus bus, Class<?> eventClass, Consumer<Object> handler) {
        bus.addListener(EventPriority.LOWEST, true, (Class) eventClass,
                (Consumer) handler::accept);
    }

    /**
     * Entries that are not ItemStacks or are not in a fish tag are ignored. Each qualifying stack
     * records its item id as a species. Example: a third distinct id makes addFishSpecies return
     * 3, which grants fish.species3; later catches call grant again, but the step is only marked
     * new once.
     */
    private static void onCatch(ServerPlayer player, List<?> rewards, String key) {
        if (!counts(player)) {
            return;
        }
        for (Object o : rewards) {
            if (o instanceof ItemStack stack && FISH_TAGS.stream().anyMatch(stack::is)) {
                Tutorials.grant(player, key);
                int species = Tutorials.progress(player)
                        .addFishSpecies(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
                if (species >= 3) {
                    Tutorials.grant(player, "fish.species3");
                }
                if (species >= 10) {
                    Tutorials.grant(player, "fish.species10");
                }
            }
        }
    }

    private static void scanTackle(ServerPlayer player) {
        TutorialProgress progress = Tutorials.progress(player);
        // The values are fish.bait, fish.tackle and fish.bobber, so scanning stops once all three
        // are done.
        if (TACKLE_COMPONENTS.values().stream().allMatch(progress::has)) {
            return;
        }
        // Main inventory, offhand, and only the unlocked extra slots are searched; armor slots are
        // not.
        List<ItemStack> tackleSlots = new ArrayList<>(player.getInventory().items);
        tackleSlots.addAll(player.getInventory().offhand);
        ExtraInventory extra = ExtraInventoryManager.get(player);
        for (int i = 0; i < extra.unlocked(); i++) {
            tackleSlots.add(extra.getItem(i));
        }
        for (ItemStack stack : tackleSlots) {
            // Only fishing gear carries tackle.
            if (stack.isEmpty() || !(stack.getItem() instanceof FishingRodItem
                    || stack.is(ItemTags.FISHING_ENCHANTABLE))) {
                continue;
            }
            // Bobber detection is delegated to FishingTackle, which also receives the player.
            if (FishingTackle.hasBobber(stack, player)) {
                Tutorials.grant(player, "fish.bobber");
            }
            TACKLE_COMPONENTS.forEach((id, key) -> {
                @SuppressWarnings("unchecked")
                DataComponentType<Object> type = (DataComponentType<Object>)
                        BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
                // The null check covers component ids missing from the registry. Excluding the
                // bobber and tackle keys leaves fish.bait as the only step this loop can grant.
                if (type != null
                        && !key.equals("fish.bobber")
                        && !key.equals("fish.tackle")
                        && !progress.has(key)
                        && stack.get(type) != null
                        && stack.getComponentsPatch().get(type) != null) {
                    Tutorials.grant(player, key);
                }
            });
        }
    }

    // ---------------------------------------------------------------- tick driver

    private static void onServerTick(ServerTickEvent.Post event) {
        // Queued interaction checks run on the tick right after the interaction event.
        if (!PENDING.isEmpty()) {
            // Copying before clearing lets a check queue new checks for the next tick without
            // modifying the list being iterated. A failing check is logged and the rest still run.
            List<Runnable> run = new ArrayList<>(PENDING);
            PENDING.clear();
            for (Runnable r : run) {
                try {
                    r.run();
                } catch (RuntimeException e) {
                    SimplePleasures.LOGGER.warn("Tutorial check failed", e);
                }
            }
        }

        // Bakery completion is checked every server tick.
        BakeryCompletion.tick(event.getServer());

        // Pre-increment makes the first scan happen on the 40th post-tick, then every 40 after
        // that.
        if (++tickCounter % SCAN_INTERVAL != 0) {
            return;
        }
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            // isVillage is tested at the player's own block position only.
            if (player.serverLevel().isVillage(player.blockPosition())) {
                Tutorials.grant(player, "village.visit");
            }
            scanAnimals(player);
            TroughDomestication.scan(player);
            SkillAndFieldSteps.scan(player);
            scanTackle(player);
        }
    }
}
