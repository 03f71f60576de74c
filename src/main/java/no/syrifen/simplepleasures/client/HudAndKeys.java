package no.syrifen.simplepleasures.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

import no.syrifen.simplepleasures.SimplePleasures;
import no.syrifen.simplepleasures.config.ClientConfig;

/**
 * Small client-side presentation and input conveniences.
 */
@EventBusSubscriber(modid = "simplepleasures", value = Dist.CLIENT)
public final class HudAndKeys {
    /**
     * The mapping is found by this name among the client's key mappings.
     */
    private static final String QUEST_BOOK_MAPPING = "key.ftbquests.quests";

    /**
     * Set only when a push was made, so the Post handler pops exactly once per push and the pose
     * stack stays balanced.
     */
    private static boolean effectsShifted;

    private HudAndKeys() {
    }

    /**
     * Shifts the status-effect HUD layer down by the configured offset.
     */
    @SubscribeEvent
    public static void beforeLayer(RenderGuiLayerEvent.Pre event) {
        // Zero or a negative offset leaves the layer where it is.
        int offset = ClientConfig.EFFECT_HUD_OFFSET.get();
        if (offset > 0 && event.getName().equals(VanillaGuiLayers.EFFECTS)) {
            event.getGuiGraphics().pose().pushPose();
            event.getGuiGraphics().pose().translate(0, offset, 0);
            effectsShifted = true;
        }
    }

    @SubscribeEvent
    public static void afterLayer(RenderGuiLayerEvent.Post event) {
        if (effectsShifted && event.getName().equals(VanillaGuiLayers.EFFECTS)) {
            event.getGuiGraphics().pose().popPose();
            effectsShifted = false;
        }
    }

    /**
     * Binds the quest book to the configured key, once, and only if the
     * mapping is still unbound.
     */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (ClientConfig.QUEST_KEY_APPLIED.get()) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        if (mc.options == null || mc.player == null) {
            // Wait for the options to exist rather than trying once and losing
            // the chance forever.
            return;
        }
        // Saved before the key is parsed or looked up. A blank or unknown key, or a missing
        // mapping, is not retried on later ticks.
        ClientConfig.QUEST_KEY_APPLIED.set(true);
        ClientConfig.QUEST_KEY_APPLIED.save();

        String keyName = ClientConfig.QUEST_KEY.get();
        if (keyName.isBlank()) {
            return;
        }
        InputConstants.Key key;
        try {
            // Expects a key name such as "key.keyboard.g"; an unknown name throws.
            key = InputConstants.getKey(keyName);
        } catch (IllegalArgumentException e) {
            SimplePleasures.LOGGER.warn("Unknown quest book key {}", keyName);
            return;
        }

        KeyMapping questBook = null;
        // No break, so if several mappings share the name, the last one wins.
        for (KeyMapping mapping : mc.options.keyMappings) {
            if (mapping.getName().equals(QUEST_BOOK_MAPPING)) {
                questBook = mapping;
            }
        }
        // A blank mapping only. If something is already bound, that is not
        // overwritten.
        if (questBook != null && questBook.isUnbound()) {
            questBook.setKey(key);
            // Rebuilds the key lookup so the new binding works without a restart.
            KeyMapping.resetMapping();
            // Persist the new binding.
            mc.options.save();
        }
    }
}
