// Stand-in for Minecraft's MobEffectUtil: formats effect durations.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public final class MobEffectUtil {
    private MobEffectUtil() {}
    public static Component formatDuration(MobEffectInstance effect, float multiplier, float ticksPerSecond) {
        if (effect.isInfiniteDuration()) return Component.translatable("effect.duration.infinite");
        int seconds = (int) Math.floor(effect.getDuration() * multiplier / ticksPerSecond);
        int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        // Hours print unpadded here; vanilla pads them to two digits.
        return Component.literal(h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s));
    }
}
