// Stand-in for Minecraft's MobEffect: a status effect kind with its cures, description id and display name.
package net.minecraft.world.effect;

import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.EffectCure;
import net.neoforged.neoforge.common.EffectCures;

public class MobEffect {
    private String descriptionId;

    /**
     * Category and color are discarded; Minecraft stores them for getCategory and getColor.
     */
    protected MobEffect(MobEffectCategory category, int color) {}

    public void fillEffectCures(Set<EffectCure> cures, MobEffectInstance instance) { cures.addAll(EffectCures.DEFAULT_CURES); }
    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this);
            descriptionId = id == null ? "effect.unregistered" : "effect." + id.getNamespace() + "." + id.getPath();
        }
        return descriptionId;
    }
    public Component getDisplayName() { return Component.translatable(getDescriptionId()); }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.MOB_EFFECT.getKey(this)); }
}
