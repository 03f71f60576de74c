// Stand-in for NeoForge's CriticalHitEvent: decides whether a player's attack crits and by how much.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CriticalHitEvent extends PlayerEvent {
    private float dmgMultiplier;
    private boolean isCriticalHit;

    /**
     * The target is dropped and there is no setCriticalHit, unlike NeoForge's event, which offers
     * both.
     */
    public CriticalHitEvent(Player player, Entity target, float dmgMultiplier, boolean isCriticalHit) {
        super(player);
        this.dmgMultiplier = dmgMultiplier;
        this.isCriticalHit = isCriticalHit;
    }

    public float getDamageMultiplier() { return dmgMultiplier; }

    public void setDamageMultiplier(float dmgMultiplier) { this.dmgMultiplier = dmgMultiplier; }

    public boolean isCriticalHit() { return isCriticalHit; }

}
