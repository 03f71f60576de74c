package no.syrifen.simplepleasures.mastery;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import no.syrifen.simplepleasures.SimplePleasures;
import no.syrifen.simplepleasures.config.ProgressionConfig;
import no.syrifen.simplepleasures.network.MasteryTalentsPayload;

/**
 * Writes the mastery tags and the attributes they imply onto a player, and
 * sends the active talents to the client.
 */
public final class MasteryEffects {

    private MasteryEffects() {}

    static final ResourceLocation FORAGING_SPEED = SimplePleasures.id("mastery_foraging_speed");
    static final ResourceLocation FISHING_SWIM = SimplePleasures.id("mastery_fishing_swim");

    public static void register(IEventBus bus) {
        // Check the unlock and sync the talents on login.
        bus.addListener((PlayerEvent.PlayerLoggedInEvent e) -> onJoin(e.getEntity()));
        // Reapply after death, respawn and datapack reloads.
        bus.addListener((PlayerEvent.Clone e) -> resync(e.getEntity()));
        bus.addListener((PlayerEvent.PlayerRespawnEvent e) -> resync(e.getEntity()));
        // Covers every player on a reload, or only the joining player on login.
        bus.addListener((OnDatapackSyncEvent e) -> e.getRelevantPlayers().forEach(MasteryEffects::resync));
    }

    private static void onJoin(Player entity) {
        if (entity instanceof ServerPlayer sp) {
            Mastery.checkUnlock(sp);
            resync(sp);
        }
    }

    /** Reapply every talent from the skill tree and sync the client. */
    public static void resync(Player entity) {
        // Fake players never receive talent tags or attributes.
        if (!(entity instanceof ServerPlayer sp) || entity instanceof FakePlayer) return;
        // Per talent; Mastery#has answers no when the tree is missing.
        for (Talent talent : Talent.values())
            set(sp, talent, Mastery.has(sp, talent));
        // Gated enchantment attributes depend on the talents, so recompute them
        // from the equipment.
        MasteryEnchantments.refreshEquipmentAttributes(sp);
        sendToClient(sp);
    }

    /** Set one talent and push the result to this player's client. */
    static void apply(ServerPlayer player, Talent talent, boolean active) {
        set(player, talent, active);
        // Gated enchantment attributes change with the talent too.
        MasteryEnchantments.refreshEquipmentAttributes(player);
        sendToClient(player);
    }

    private static void set(ServerPlayer player, Talent talent, boolean active) {
        // Read before the tag changes so a lost talent can be told apart from one never held.
        boolean was = player.getTags().contains(talent.tag());
        // The tags are what sendToClient reads, so they must be set before it runs.
        if (active) player.addTag(talent.tag()); else player.removeTag(talent.tag());
        switch (talent) {
            // A multiplier on base speed: 0.2 adds 20 percent of the base movement speed.
            case FORAGING -> modifier(player, Attributes.MOVEMENT_SPEED, FORAGING_SPEED, active,
                    ProgressionConfig.MASTERY_FORAGING_SPEED.get(), AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            // The config holds a total multiplier, so 1.5 adds 0.5. Values of 1 or less give no
            // positive amount and remove the modifier.
            case FISHING -> modifier(player, MasteryAttributes.SWIM_BONUS, FISHING_SWIM, active,
                    ProgressionConfig.MASTERY_SWIM_MULTIPLIER.get() - 1.0,
                    AttributeModifier.Operation.ADD_VALUE);
            case BORN_TO_RIDE ->
                // Recompute the mounted speed from the new tags.
                MountedSpeed.update(player);
            case MIGHTY_MINER -> {
                // Losing the talent splits stacks that are too large without it.
                if (was && !active) MightyMiner.splitOversizedStacks(player);
            }
            default -> { }
        }
    }

    private static void sendToClient(ServerPlayer player) {
        // No connection yet, or a client without this payload channel, gets nothing sent.
        if (player.connection == null || !player.connection.hasChannel(MasteryTalentsPayload.TYPE)) return;
        List<String> ids = new ArrayList<>();
        for (Talent talent : Talent.values())
            if (player.getTags().contains(talent.tag())) ids.add(talent.id());
        PacketDistributor.sendToPlayer(player, new MasteryTalentsPayload(ids));
    }

    /** Add or update a transient modifier, or remove it when inactive or not positive. */
    private static void modifier(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id, boolean active,
                                 double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) return;
        // Replaces a modifier with the same id, so repeated resyncs never stack.
        if (active && amount > 0)
            instance.addOrUpdateTransientModifier(new AttributeModifier(id, amount, operation));
        else
            instance.removeModifier(id);
    }
}
