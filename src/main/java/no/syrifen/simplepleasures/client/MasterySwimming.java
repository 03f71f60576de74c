/*
 * Runs on the pre-tick of the local player only and keeps one transient modifier on its swim-speed
 * attribute in step with the Mastery swim-bonus attribute. The modifier is rewritten only when
 * missing or when its amount differs from the bonus, and removed once the bonus no longer applies.
 */
package no.syrifen.simplepleasures.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import no.syrifen.simplepleasures.SimplePleasures;

/**
 * Applies the Mastery swimming bonus on the client: while the bonus is above zero and
 * {@link no.syrifen.simplepleasures.mastery.MasteryAttributes#swimBonusApplies} holds, the
 * {@code neoforge:swim_speed} attribute gets a transient multiply-total modifier of that bonus; otherwise
 * the modifier is removed.
 */
@EventBusSubscriber(modid = "simplepleasures", value = Dist.CLIENT)
public final class MasterySwimming {

    /**
     * Modifier id; the same id is used to find, replace and remove the single modifier.
     */
    private static final ResourceLocation SWIM = SimplePleasures.id("mastery_fishing_swim");

    private MasterySwimming() {
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Pre event) {
        // Ticks of other players in the client world are ignored.
        if (!(event.getEntity() instanceof LocalPlayer player)) return;
        AttributeInstance instance = player.getAttribute(NeoForgeMod.SWIM_SPEED);
        if (instance == null) return;

        double bonus = player.getAttributeValue(no.syrifen.simplepleasures.mastery.MasteryAttributes.SWIM_BONUS);
        boolean apply = bonus > 0 && no.syrifen.simplepleasures.mastery.MasteryAttributes.swimBonusApplies(player);
        AttributeModifier existing = instance.getModifier(SWIM);

        // With a bonus of 0.2, ADD_MULTIPLIED_TOTAL multiplies the final swim speed by 1.2.
        if (apply && (existing == null || existing.amount() != bonus)) {
            instance.addOrUpdateTransientModifier(new AttributeModifier(SWIM, bonus, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        } else if (!apply && existing != null) {
            instance.removeModifier(SWIM);
        }
    }
}
