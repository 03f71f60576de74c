package no.syrifen.simplepleasures.compatmixin.pmmo;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Redirect;

// PMMO's effect tick reads positive and negative location effects in applyEffects. Rather than
// disabling the whole tick, those two reads are redirected to empty maps, so the rest of the tick
// keeps running. Each redirect is injected independently (require = 0), so a PMMO that reads only
// one of them still picks up the other instead of aborting the injection.
@Pseudo
@Mixin(targets = "harmonised.pmmo.features.penalties.EffectManager", remap = false)
public abstract class NoBiomeEffectsMixin {

    @SuppressWarnings("unchecked")
    @Redirect(
        method = "applyEffects",
        at = @At(
            value = "INVOKE",
            target = "Lharmonised/pmmo/config/codecs/DataSource;getPositiveEffect()Ljava/util/Map;",
            remap = false),
            require = 0,
        remap = false)
    private static Map<?, ?> simplepleasures$noPositiveLocationEffects(@Coerce Object data) {
        // This map is empty and immutable. applyEffects sees no positive location effects, and any
        // write to the map would throw.
        return Map.of();
    }

    /**
     * ordinal = 0 redirects only the first getNegativeEffect call in applyEffects. Any later call
     * still reads the real map.
     */
    @SuppressWarnings("unchecked")
    @Redirect(
        method = "applyEffects",
        at = @At(
            value = "INVOKE",
            target = "Lharmonised/pmmo/config/codecs/DataSource;getNegativeEffect()Ljava/util/Map;",
            ordinal = 0,
            remap = false),
            require = 0,
        remap = false)
    private static Map<?, ?> simplepleasures$noNegativeLocationEffects(@Coerce Object data) {
        return Map.of();
    }
}
