package no.syrifen.simplepleasures.mastery;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;

import no.syrifen.simplepleasures.SimplePleasures;

/**
 * Registration for the mastery apex.
 *
 * <p>Attributes and registries are always registered. The event listeners
 * only when both Puffish Skills and Project MMO are loaded, and the animal
 * care listener only when Animal Husbandry is loaded as well.
 */
public final class MasteryModule {

    private MasteryModule() {}

    public static void register(IEventBus modBus) {
        // Attributes and registries do not depend on the optional mods, so registry contents are
        // the same with or without them.
        MasteryAttributes.register(modBus);
        MasteryRegistries.register(modBus);

        if (!(ModList.get().isLoaded("puffish_skills")
                && ModList.get().isLoaded("pmmo"))) {
            SimplePleasures.LOGGER.info("Mastery disabled: needs both Puffish Skills and Project MMO");
            return;
        }

        // The skill tree reward exists only when both mods are present.
        PuffishMastery.registerReward();

        // Gameplay listeners go on the game event bus, not the mod bus passed in.
        var bus = net.neoforged.neoforge.common.NeoForge.EVENT_BUS;
        MasteryXp.register(bus);
        MasteryEffects.register(bus);
        AreaMining.register(bus);
        MasteryEnchantments.register(bus);
        HoeFruitHarvest.register(bus);
        MountedSpeed.register(bus);
        FreeClimbing.register(bus);
        MightyMiner.register(bus);
        MasteryPassives.register(bus);
        CheatDeath.register(bus);

        // The grooming and curing hooks also need Animal Husbandry.
        if (ModList.get().isLoaded("animalhusbandry"))
            MasteryAnimals.register(bus);
    }
}
