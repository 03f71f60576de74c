package no.syrifen.simplepleasures.compatmixin.pmmo;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import harmonised.pmmo.events.impl.FishHandler;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

import no.syrifen.simplepleasures.compat.DoubleCatchXp;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Catch-XP scoping for the double-catch mechanic; see
 * {@link no.syrifen.simplepleasures.compat.DoubleCatchXp}. Wraps
 * {@code FishHandler.handle} in a {@code DoubleCatchXp} scope and runs it on the normal drops:
 * when those differ from the event's drops, the handler gets a substituted event, and a
 * cancellation of that event is carried back to the original one.
 */
@Mixin(value = FishHandler.class, remap = false)
public abstract class DoubleCatchXpMixin {

    @WrapMethod(method = "handle")
    private static void simplepleasures$catchScope(ItemFishedEvent event, Operation<Void> original) {
        DoubleCatchXp.begin(event);
        try {
            List<ItemStack> drops = DoubleCatchXp.normalDrops(event);
            // Reference comparison. When normalDrops returns the event's own list, the original
            // event is passed through unchanged and no new event is built.
            ItemFishedEvent xpEvent = drops == event.getDrops() ?
                event :
                new ItemFishedEvent(drops, event.getRodDamage(), event.getHookEntity());
            original.call(xpEvent);
            // The handler only sees the substituted event. Its cancellation has to be copied to
            // the real event, or a cancel from the handler would be lost.
            if (xpEvent.isCanceled()) {
                event.setCanceled(true);
            }
        } finally {
            // This runs in finally, so the scope opened by begin is closed even if the handler
            // throws.
            DoubleCatchXp.end();
        }
    }
}
