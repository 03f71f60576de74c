package no.syrifen.simplepleasures.compatmixin.pmmo;

import java.lang.reflect.Field;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Skips the filter of PMMO's glossary vein-config section, returning {@code true}, while its
 * {@code blacklist} field is null.
 *
 * <p>The {@code blacklist} field is looked up reflectively and cached rather than shadowed.</p>
 */
@Pseudo
@Mixin(
    targets = "harmonised.pmmo.client.gui.glossary.components.parts.ConfigServerVeinSectionWidget",
    remap = false
)
public abstract class GlossaryVeinSectionMixin {

    /**
     * Cached after the first successful lookup. It stays null if the lookup throws, so the lookup
     * is tried again on the next call.
     */
    private static Field simplepleasures$blacklist;

    @Inject(method = "applyFilter", at = @At("HEAD"), cancellable = true, remap = false)
    private void simplepleasures$skipWithoutBlacklist(CallbackInfoReturnable<Boolean> cir) {
        try {
            if (simplepleasures$blacklist == null) {
                // getClass() returns the runtime class. If a subclass is filtered, the lookup
                // throws and the filter runs as normal.
                simplepleasures$blacklist = getClass().getDeclaredField("blacklist");
                simplepleasures$blacklist.setAccessible(true);
            }
            if (simplepleasures$blacklist.get(this) == null) {
                // Setting a return value at HEAD cancels the rest of applyFilter.
                cir.setReturnValue(true);
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Field unavailable: apply the filter as before.
        }
    }
}
