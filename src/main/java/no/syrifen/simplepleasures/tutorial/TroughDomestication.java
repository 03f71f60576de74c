package no.syrifen.simplepleasures.tutorial;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

import no.syrifen.simplepleasures.compat.AnimalCare;
import no.syrifen.simplepleasures.config.ProgressionConfig;

/**
 * Domestication through a feeding trough from AnimalHusbandry instead of
 * hand-fed food. Animals that are not yet domesticated are led to a nearby
 * stocked trough; once close enough they eat one item from it and are
 * domesticated the same way as when fed by hand.
 *
 * <p>The trough is found by its block-entity type id, with no import of the
 * animalhusbandry classes. Any container registered under that id reads the
 * same, and a server without the mod just finds no entity of that type and
 * does nothing.
 */
final class TroughDomestication {
    private static final ResourceLocation TROUGH =
            ResourceLocation.parse("animalhusbandry:feeding_trough");

    /** Animal types that can be domesticated at a trough. */
    private static final Set<EntityType<?>> MANAGED = Set.of(
            EntityType.CHICKEN, EntityType.COW, EntityType.GOAT,
            EntityType.PIG, EntityType.SHEEP);

    private static final int ANIMAL_RADIUS = 16;

    /** Squared distance from the trough centre within which an animal eats. */
    private static final double EAT_DISTANCE_SQR = 6.0D;

    private TroughDomestication() {
    }

    static void scan(ServerPlayer player) {
        if (!ProgressionConfig.TROUGH_DOMESTICATION.get()) {
            return;
        }
        ServerLevel level = player.serverLevel();
        int range = ProgressionConfig.TROUGH_DOMESTICATION_RANGE.get();
        // Troughs are searched ANIMAL_RADIUS beyond the range, because an animal up to 16 blocks
        // from the player may still use a trough within range of itself; with a range of 8 the
        // search radius is 24.
        List<BlockPos> troughs = troughsNear(level, player.blockPosition(), ANIMAL_RADIUS + range);
        if (troughs.isEmpty()) {
            return;
        }
        // Only grown, unleashed animals of a managed type that are not yet
        // domesticated are sent to a trough.
        for (Animal animal : level.getEntitiesOfClass(Animal.class,
                player.getBoundingBox().inflate(ANIMAL_RADIUS))) {
            if (!MANAGED.contains(animal.getType()) || animal.isBaby() || animal.isLeashed()) {
                continue;
            }
            AnimalCare.Snapshot care = AnimalCare.read(animal);
            if (care == null || care.domesticated()) {
                continue;
            }
            BlockPos trough = nearestStocked(level, animal, troughs, range);
            if (trough == null) {
                continue;
            }
            approachOrEat(level, animal, trough);
        }
    }

    /** Troughs near a point. Only loaded chunks are searched, so the scan
     * never forces a chunk to load. */
    private static List<BlockPos> troughsNear(ServerLevel level, BlockPos centre, int radius) {
        List<BlockPos> found = new ArrayList<>();
        // Shifting by 4 turns a block coordinate into a chunk coordinate, rounding down for
        // negatives too, so -1 falls in chunk -1.
        int minX = (centre.getX() - radius) >> 4;
        int maxX = (centre.getX() + radius) >> 4;
        int minZ = (centre.getZ() - radius) >> 4;
        int maxZ = (centre.getZ() + radius) >> 4;
        for (int cx = minX; cx <= maxX; cx++) {
            for (int cz = minZ; cz <= maxZ; cz++) {
                // Unloaded chunks return null here and are skipped rather than loaded.
                LevelChunk chunk = level.getChunkSource().getChunkNow(cx, cz);
                if (chunk == null) {
                    continue;
                }
                for (BlockEntity be : chunk.getBlockEntities().values()) {
                    // Only containers are kept, since the item is later read from and taken out of
                    // slot 0.
                    if (be instanceof Container
                            && TROUGH.equals(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(be.getType()))) {
                        found.add(be.getBlockPos());
                    }
                }
            }
        }
        return found;
    }

    private static BlockPos nearestStocked(ServerLevel level, Animal animal,
            List<BlockPos> troughs, int range) {
        BlockPos best = null;
        // The best distance starts at the squared range, so troughs farther than the range are
        // never chosen; with a range of 8 that is 64. At equal distance, the later trough in the
        // list wins.
        double bestDist = (double) range * range;
        for (BlockPos pos : troughs) {
            double d = animal.distanceToSqr(Vec3.atCenterOf(pos));
            if (d <= bestDist && level.getBlockEntity(pos) instanceof Container trough
                    && edible(animal, trough.getItem(0))) {
                best = pos;
                bestDist = d;
            }
        }
        return best;
    }

    /** True when the stack is not empty and is food for this animal. */
    private static boolean edible(Animal animal, ItemStack stack) {
        return !stack.isEmpty() && animal.isFood(stack);
    }

    private static void approachOrEat(ServerLevel level, Animal animal, BlockPos pos) {
        Vec3 centre = Vec3.atCenterOf(pos);
        // A squared distance of 6 is about 2.45 blocks from the trough centre.
        if (animal.distanceToSqr(centre) > EAT_DISTANCE_SQR) {
            // Too far to eat: path to the trough unless already navigating.
            if (!animal.getNavigation().isInProgress()) {
                Path path = animal.getNavigation().createPath(pos, 1);
                if (path != null) {
                    animal.getNavigation().moveTo(path, 1.0D);
                }
            }
            return;
        }
        if (!(level.getBlockEntity(pos) instanceof Container trough)) {
            return;
        }
        // Domestication is attempted before the item is taken, so a failed domestication leaves
        // the trough stocked.
        if (!edible(animal, trough.getItem(0)) || !AnimalCare.domesticate(animal)) {
            return;
        }
        trough.removeItem(0, 1);
        // Marks the trough changed so the removed item is saved.
        trough.setChanged();
        animal.getNavigation().stop();
        animal.getLookControl().setLookAt(centre);
        animal.playSound(SoundEvents.GENERIC_EAT, 1.0F, 1.0F);
        level.broadcastEntityEvent(animal, (byte) 7);
        // Every counted player nearby gets the domestication tutorial.
        for (ServerPlayer nearby : level.getEntitiesOfClass(ServerPlayer.class,
                animal.getBoundingBox().inflate(ANIMAL_RADIUS))) {
            if (TutorialEvents.counts(nearby)) {
                Tutorials.grant(nearby, "animal.domesticate");
            }
        }
    }
}
