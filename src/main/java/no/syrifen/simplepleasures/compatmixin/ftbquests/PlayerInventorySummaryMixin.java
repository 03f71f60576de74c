package no.syrifen.simplepleasures.compatmixin.ftbquests;

import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import no.syrifen.simplepleasures.compat.ftbquests.FtbQuestsCompat;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds stacks from extra player slots to FTB Quests' inventory summary. At the end of its build
 * the extra stacks are folded into FTB Quests' own collected lists, so its item checks see them
 * with its own matching rules.
 */
@Pseudo
@Mixin(targets = "dev.ftb.mods.ftbquests.util.PlayerInventorySummary")
public abstract class PlayerInventorySummaryMixin {

    @Shadow
    @Final
    private static List<ItemStack> nonEmptyStacks;

    @Shadow
    @Final
    private static Map<Item, List<ItemStack>> stacksByItem;

    /**
     * At TAIL the build has already filled both static collections from the player's inventory, so
     * the extra stacks are added after the player's own stacks.
     */
    @Inject(method = "build", at = @At("TAIL"))
    private static void simplepleasures$includeExtraSlots(ServerPlayer player, CallbackInfo ci) {
        // Both the flat list and the per-item map are passed, so lookups through either one see
        // the added stacks.
        FtbQuestsCompat.addExtraStacks(player, nonEmptyStacks, stacksByItem);
    }
}
