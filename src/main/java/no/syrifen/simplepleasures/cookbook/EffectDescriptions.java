package no.syrifen.simplepleasures.cookbook;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

import org.jetbrains.annotations.Nullable;

/**
 * Descriptions of mob effects, found by translation key convention: the effect's
 * {@code .description} key, or else a {@code simplepleasures.effect.*} key. Effects with
 * neither key get no description.
 */
public final class EffectDescriptions {

    private EffectDescriptions() {
    }

    /**
     * The effect's own description key is tried first, then the simplepleasures key. For
     * minecraft:speed these are "effect.minecraft.speed.description" and
     * "simplepleasures.effect.minecraft.speed".
     */
    public static @Nullable Component describe(Holder<MobEffect> effect) {
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(effect.value());
        // An effect missing from the registry gets no description.
        if (id == null) {
            return null;
        }
        Language language = Language.getInstance();
        for (String key : new String[] {
                "effect." + id.getNamespace() + "." + id.getPath() + ".description",
                "simplepleasures.effect." + id.getNamespace() + "." + id.getPath()}) {
            if (language.has(key)) {
                return Component.translatable(key);
            }
        }
        return null;
    }
}
