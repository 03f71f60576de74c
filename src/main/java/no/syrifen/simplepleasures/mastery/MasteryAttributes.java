package no.syrifen.simplepleasures.mastery;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The swim bonus attribute, raised by the Fishing mastery talent.
 */
public final class MasteryAttributes {

    /**
     * Namespace for the attribute id "simplepleasures:mastery_swim_bonus".
     */
    private static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(Registries.ATTRIBUTE, "simplepleasures");

    /** Extra swim speed; zero by default, capped at 16 and synced to the client. */
    public static final DeferredHolder<Attribute, Attribute> SWIM_BONUS =
            ATTRIBUTES.register("mastery_swim_bonus", () -> new RangedAttribute(
                            "attribute.simplepleasures.mastery_swim_bonus", 0, 0, 16)
                    .setSyncable(true));

    private MasteryAttributes() {
    }

    /**
     * Whether the swim bonus applies: in water, not riding or flying, and
     * either swimming or off the ground.
     */
    public static boolean swimBonusApplies(Player player) {
        // Standing on the bottom in shallow water without swimming gets no bonus.
        return player.isInWater() && !player.isPassenger() && !player.getAbilities().flying
                && (player.isSwimming() || !player.onGround());
    }

    public static void register(IEventBus modBus) {
        ATTRIBUTES.register(modBus);
        // Without this, players have no instance of the attribute. getAttribute would then return
        // null and the Fishing modifier would never be applied.
        modBus.addListener((EntityAttributeModificationEvent e) ->
                e.add(EntityType.PLAYER, SWIM_BONUS));
    }
}
