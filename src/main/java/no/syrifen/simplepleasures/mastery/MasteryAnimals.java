package no.syrifen.simplepleasures.mastery;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Animal;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import no.syrifen.simplepleasures.compat.AnimalCare;
import no.syrifen.simplepleasures.config.ProgressionConfig;

/**
 * Master Rancher grooming and constitution gains from curing, for Animal Husbandry.
 *
 * <p>The animal's care state is read before the interaction and again on a
 * later server tick, so only changes the interaction actually made count.
 */
final class MasteryAnimals {

    private static final ResourceLocation BRUSH = ResourceLocation.parse("animalhusbandry:brush");
    private static final ResourceLocation MEDICINE = ResourceLocation.parse("animalhusbandry:animal_medicine");

    private MasteryAnimals() {}

    static void register(IEventBus bus) {
        bus.addListener(MasteryAnimals::onEntityInteract);
    }

    private static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Cancelled interactions and fake players never count.
        if (event.isCanceled() || !(event.getEntity() instanceof ServerPlayer player) || player instanceof FakePlayer) return;
        // EntityInteract fires for every entity; only animals matter here.
        if (!(event.getTarget() instanceof Animal animal)) return;

        ResourceLocation item = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());
        boolean brush = item.equals(BRUSH);
        // The brush needs Master Rancher. Any other item must be the medicine, with constitution
        // from curing enabled.
        if (brush ? !Mastery.has(player, Talent.MASTER_RANCHER)
                : !(item.equals(MEDICINE) && ProgressionConfig.MASTERY_CURE_CONSTITUTION.get())) return;

        // Taken before the interaction is handled, then compared with the state
        // once the server has run it.
        AnimalCare.Snapshot before = AnimalCare.read(animal);
        // Null means there is no care state to compare, so nothing is queued.
        if (before == null) return;

        // Queued on the server so it runs after the interaction has been handled. The snapshot
        // taken above then really is the state from before the interaction.
        player.server.tell(new TickTask(player.server.getTickCount(), () -> {
            AnimalCare.Snapshot after = AnimalCare.read(animal);
            // The animal may have died, or lost its care state, in the meantime.
            if (after == null || !animal.isAlive()) return;
            if (brush) afterBrush(player, animal, before, after);
            else if (before.sick() && !after.sick()) afterCure(player, animal);
        }));
    }

    private static void afterBrush(ServerPlayer player, Animal animal, AnimalCare.Snapshot before,
            AnimalCare.Snapshot after) {
        // Only if the brush actually groomed the animal.
        if (before.daysSinceGroomed() <= 0 || after.daysSinceGroomed() != 0) return;

        // Read before rancherCare runs, so a sickness it clears still counts as a cure.
        boolean wasSick = after.sick();
        if (AnimalCare.rancherCare(animal)) {
            player.displayClientMessage(Component.translatable("simplepleasures.mastery.rancher", animal.getDisplayName()), true);
            if (wasSick) afterCure(player, animal);
        }
    }

    private static void afterCure(ServerPlayer player, Animal animal) {
        // Checked again because the brush path reaches here without testing this option.
        if (!ProgressionConfig.MASTERY_CURE_CONSTITUTION.get()) return;
        CareConstitution store = CareConstitution.get(player.server);
        CareConstitution.Result r = store.grant(animal);
        // Any other result shows no message.
        if (r == CareConstitution.Result.GAINED)
            player.displayClientMessage(Component.translatable("simplepleasures.mastery.cured_stronger", animal.getDisplayName()), true);
    }
}
