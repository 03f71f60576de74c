// Stand-in for Project MMO's EffectManager: applies the location (biome) effects configured for where the player is.
package harmonised.pmmo.features.penalties;

import harmonised.pmmo.config.codecs.DataSource;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

public class EffectManager {
    // Location effects per biome; nothing in the stand-in fills it.
    public static final Map<ResourceLocation, DataSource> BIOME_DATA = new HashMap<>();

    public static void applyEffects(Player player, ResourceLocation biome) {
        DataSource data = BIOME_DATA.get(biome);
        if (data == null) return;
        apply(player, data.getPositiveEffect());
        apply(player, data.getNegativeEffect());
    }

    private static void apply(Player player, Map<ResourceLocation, Integer> effects) {
        effects.forEach((id, amp) -> BuiltInRegistries.MOB_EFFECT.getHolder(id)
                .ifPresent(h -> player.addEffect(new MobEffectInstance(h, 75, amp))));
    }
}
