// Stand-in for Minecraft's Player: profile, inventory and menus, abilities, experience, and recorded messages/sounds.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingGetProjectileEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    private final Abilities abilities = new Abilities();
    public int experienceLevel;
    public int totalExperience;
    public float experienceProgress;
    @Nullable public FishingHook fishing;
    /** Stand-in: every message this player was sent (system, chat and action-bar). */
    public final List<Component> received = new ArrayList<>();
    /** Stand-in: the action-bar messages among {@link #received}. */
    public final List<Component> actionBar = new ArrayList<>();
    /** Stand-in: sounds played only to this player. */
    public final List<SoundEvent> sounds = new ArrayList<>();

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = profile;
        this.uuid = profile.getId();
        this.inventoryMenu = new InventoryMenu(inventory, level == null || !level.isClientSide, this);
        this.containerMenu = inventoryMenu;
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0);
    }
    public Player(Level level, GameProfile profile) { this(level, BlockPos.ZERO, 0, profile); }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    /**
     * Derived from the instabuild flag here; Minecraft's Player takes creative from the game mode.
     */
    public boolean isCreative() { return abilities.instabuild; }
    @Override public boolean isSpectator() { return false; }
    @Override public boolean isInvulnerable() { return super.isInvulnerable() || abilities.invulnerable; }
    public boolean isLocalPlayer() { return false; }
    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    @Override public String getScoreboardName() { return gameProfile.getName(); }
    @Override public SoundSource getSoundSource() { return SoundSource.PLAYERS; }
    /**
     * Fixed at 4.5 here, ignoring the block interaction range attribute and its modifiers, which
     * Minecraft reads.
     */
    public double blockInteractionRange() { return 4.5; }
    /**
     * Ignores face and stack, so adventure can-place-on rules never apply, unlike Minecraft.
     */
    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) { return abilities.mayBuild; }

    // messages and sounds
    public void displayClientMessage(Component message, boolean actionBar) {
        received.add(message);
        if (actionBar) this.actionBar.add(message);
    }
    @Override public void sendSystemMessage(Component message) { received.add(message); }
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }

    // menus
    public void closeContainer() { containerMenu.removed(this); containerMenu = inventoryMenu; }

    // equipment through the inventory
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case BODY -> ItemStack.EMPTY;
            default -> inventory.armor.get(slot.getIndex());
        };
    }
    /**
     * Unlike Minecraft, no equip sound or equipment-change handling runs when a slot is set.
     */
    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case BODY -> { }
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    // dropping
    @Nullable public ItemEntity drop(ItemStack stack, boolean includeThrowerName) { return drop(stack, false, includeThrowerName); }
    /**
     * Unlike Minecraft, the item gets no throw velocity, so dropAround has no effect here.
     */
    @Nullable public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity entity = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        entity.setPickUpDelay(40);
        if (includeThrowerName) entity.setThrower(this);
        if (!level().isClientSide) level().addFreshEntity(entity);
        return entity;
    }

    // ammunition and digging
    public ItemStack getProjectile(ItemStack weapon) {
        if (!(weapon.getItem() instanceof ProjectileWeaponItem weaponItem)) return ItemStack.EMPTY;
        Predicate<ItemStack> ammo = weaponItem.getAllSupportedProjectiles(weapon);
        ItemStack found = ItemStack.EMPTY;
        if (ammo.test(getOffhandItem())) found = getOffhandItem();
        else if (ammo.test(getMainHandItem())) found = getMainHandItem();
        else for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack s = inventory.getItem(i);
            if (ammo.test(s)) { found = s; break; }
        }
        // Unlike Minecraft, hands are tested with the inventory predicate instead of the
        // held-projectile one, and a creative player with no ammo gets EMPTY rather than an arrow.
        return NeoForge.EVENT_BUS.post(new LivingGetProjectileEvent(this, weapon, found)).getProjectileItemStack();
    }

    // ticking and death
    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        if (!level().isClientSide && containerMenu != inventoryMenu && !containerMenu.stillValid(this)) closeContainer();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
    @Override
    public void die(DamageSource source) {
        // Drops everything regardless of the keepInventory game rule, which Minecraft honours.
        super.die(source);
        if (!level().isClientSide) inventory.dropAll();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.put("Inventory", inventory.save(new ListTag()));
        tag.putInt("SelectedItemSlot", inventory.selected);
        tag.putInt("XpLevel", experienceLevel);
        tag.putFloat("XpP", experienceProgress);
        tag.putInt("XpTotal", totalExperience);
        abilities.addSaveData(tag);
    }
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inventory.load(tag.getList("Inventory", Tag.TAG_COMPOUND));
        inventory.selected = tag.getInt("SelectedItemSlot");
        experienceLevel = tag.getInt("XpLevel");
        experienceProgress = tag.getFloat("XpP");
        totalExperience = tag.getInt("XpTotal");
        abilities.loadSaveData(tag);
    }
}
