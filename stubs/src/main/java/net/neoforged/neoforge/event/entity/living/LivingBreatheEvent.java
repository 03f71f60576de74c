// Stand-in for NeoForge's LivingBreatheEvent: decides whether an entity breathes and how air changes.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingBreatheEvent extends LivingEvent {
    private boolean canBreathe;
    private int consumeAirAmount;
    /**
     * The refill amount is ignored here, while NeoForge keeps it for getRefillAirAmount and
     * setRefillAirAmount.
     */
    public LivingBreatheEvent(LivingEntity entity, boolean canBreathe, int consumeAirAmount, int refillAirAmount) {
        super(entity);
        this.canBreathe = canBreathe;
        this.consumeAirAmount = Math.max(consumeAirAmount, 0);
    }

    public boolean canBreathe() { return canBreathe; }

    public void setCanBreathe(boolean canBreathe) { this.canBreathe = canBreathe; }

    public int getConsumeAirAmount() { return consumeAirAmount; }

    public void setConsumeAirAmount(int amount) { this.consumeAirAmount = Math.max(amount, 0); }

}
