// Stand-in for Minecraft's MobEffectCategory: beneficial, harmful or neutral.
package net.minecraft.world.effect;

import net.minecraft.ChatFormatting;

public enum MobEffectCategory {
    BENEFICIAL(ChatFormatting.BLUE), HARMFUL(ChatFormatting.RED), NEUTRAL(ChatFormatting.BLUE);
    MobEffectCategory(ChatFormatting f) {}
}
