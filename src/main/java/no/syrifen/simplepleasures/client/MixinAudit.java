package no.syrifen.simplepleasures.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import no.syrifen.simplepleasures.SimplePleasures;

import org.spongepowered.asm.mixin.MixinEnvironment;

/**
 * Opt-in mixin audit: when the game runs with {@code -Dsimplepleasures.mixinAudit=true}, the current
 * mixin environment is audited after client setup.
 */
@EventBusSubscriber(modid = "simplepleasures", value = Dist.CLIENT)
public final class MixinAudit {

    private MixinAudit() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The property must be exactly "true" (case-insensitive). If it is unset or has any other
        // value, the audit is skipped.
        if (!Boolean.getBoolean("simplepleasures.mixinAudit")) return;
        // Queued so the audit runs on the main thread, not during parallel mod setup.
        event.enqueueWork(() -> {
            MixinEnvironment.getCurrentEnvironment().audit();
            SimplePleasures.LOGGER.info("Mixin audit finished");
        });
    }
}
