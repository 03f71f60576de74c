// Stand-in for Minecraft's LivingEntity: health, effects, attributes, equipment, breathing, falling and death.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.EffectCure;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

public abstract class LivingEntity extends Entity {
    /**
     * With no supplier, any attribute is made on first use here, whereas Minecraft builds the map
     * from the type's default attributes and gives null for others.
     */
    private final AttributeMap attributes = new AttributeMap();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float maxHealth = 20.0F;
    private float absorption;
    private int airSupply = 300;
    protected boolean dead;
    public int hurtTime;
    protected boolean fallFlying;
    protected boolean jumping;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    /** Stand-in: the last damage source that hurt this entity. */
    @Nullable public DamageSource lastDamageSource;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = getMaxHealth();
    }

    // health
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return maxHealth; }
    /** Stand-in: sets the maximum health (vanilla reads the max-health attribute). */
    public void setMaxHealth(float max) { this.maxHealth = max; if (health > max) health = max; }
    public boolean isDeadOrDying() { return getHealth() <= 0; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerable() && !source.is(net.minecraft.tags.DamageTypeTags.BYPASSES_INVULNERABILITY) || isDeadOrDying() || level().isClientSide) return false;
        lastDamageSource = source;
        hurtTime = 10;
        if (source.getEntity() instanceof LivingEntity attacker) {
            setLastHurtByMob(attacker);
            attacker.setLastHurtMob(this);
        }
        // Damage goes straight to absorption and then health here, whereas Minecraft first applies
        // armour, effect and enchantment reductions and a short invulnerability window after each
        // hit.
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        setHealth(getHealth() - (amount - absorbed));
        if (isDeadOrDying()) {
            if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return true;
            die(source);
        }
        return true;
    }
    public void die(DamageSource source) {
        // Calling die directly posts no LivingDeathEvent in this stub, whereas NeoForge's
        // LivingEntity posts it inside die.
        if (isRemoved() || dead) return;
        dead = true;
        dropAllDeathLoot(source);
    }
    /**
     * This body is empty, so nothing drops on death, unlike Minecraft, which drops loot, equipment
     * and experience.
     */
    protected void dropAllDeathLoot(DamageSource source) {}
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, distance, multiplier));
        if (event.isCanceled()) return false;
        // The safe distance is fixed at 3 blocks here, whereas Minecraft reads the
        // safe-fall-distance attribute; for example, a 5-block fall with multiplier 1 gives
        // ceil(2) = 2 damage.
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        return damage > 0 && hurt(source, damage);
    }

    // last hurt bookkeeping
    public void setLastHurtByMob(@Nullable LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = tickCount; }
    @Nullable public LivingEntity getLastHurtMob() { return lastHurtMob; }
    public int getLastHurtMobTimestamp() { return lastHurtMobTimestamp; }
    public void setLastHurtMob(Entity entity) { lastHurtMob = entity instanceof LivingEntity l ? l : null; lastHurtMobTimestamp = tickCount; }

    // ticking and air
    @Override
    public void baseTick() {
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
        if (level().isClientSide || !isAlive()) return;
        boolean canBreathe = !isEyeInFluid(FluidTags.WATER) || canBreatheUnderwater();
        LivingBreatheEvent event = NeoForge.EVENT_BUS.post(new LivingBreatheEvent(this, canBreathe, 1, 4));
        if (event.canBreathe()) {
            // The refill is always 4 here, so a listener's change to the event's refill amount is
            // ignored, unlike NeoForge, which applies it.
            airSupply = Math.min(getMaxAirSupply(), airSupply + 4);
        } else {
            airSupply -= event.getConsumeAirAmount();
            if (airSupply <= -20) { airSupply = 0; hurt(damageSources().drown(), 2.0F); }
        }
    }
    public boolean canBreatheUnderwater() { return false; }
    public int getMaxAirSupply() { return 300; }
    public boolean isFallFlying() { return fallFlying; }
    public boolean isBaby() { return false; }
    public boolean onClimbable() { return !isSpectator() && level().getBlockState(blockPosition()).is(net.minecraft.tags.TagKey.create(net.minecraft.core.registries.Registries.BLOCK, net.minecraft.resources.ResourceLocation.withDefaultNamespace("climbable"))); }

    // effects
    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        // This replaces any effect of the same kind and always returns true, whereas Minecraft can
        // refuse the effect, merges it with an existing one and fires effect events.
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }
    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect) != null; }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public boolean removeAllEffects() { boolean any = !activeEffects.isEmpty(); activeEffects.clear(); return any; }
    public boolean removeEffectsCuredBy(EffectCure cure) {
        return activeEffects.values().removeIf(effect -> {
            Set<EffectCure> cures = new HashSet<>();
            effect.getEffect().value().fillEffectCures(cures, effect);
            return cures.contains(cure);
        });
    }

    @Nullable public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }

    // equipment
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(getSlotForHand(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(getSlotForHand(hand), stack); }
    public static EquipmentSlot getSlotForHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    /** Stand-in: which slot an item is worn in; the host may register armour items here. */
    public static final Map<net.minecraft.world.item.Item, EquipmentSlot> EQUIPMENT_SLOTS = new java.util.HashMap<>();
    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) { return EQUIPMENT_SLOTS.getOrDefault(stack.getItem(), EquipmentSlot.MAINHAND); }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Only health, absorption and air are saved here, whereas Minecraft also saves effects,
        // attributes, hurt and death timers and more.
        tag.putFloat("Health", health);
        tag.putFloat("AbsorptionAmount", absorption);
        tag.putShort("Air", (short) airSupply);
    }
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) health = tag.getFloat("Health");
        absorption = tag.getFloat("AbsorptionAmount");
        if (tag.contains("Air")) airSupply = tag.getShort("Air");
    }
}
