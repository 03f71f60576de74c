package no.syrifen.simplepleasures.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

import no.syrifen.simplepleasures.mastery.ActiveTalents;
import no.syrifen.simplepleasures.mastery.Talent;
import no.syrifen.simplepleasures.network.ClimbPayload;
import no.syrifen.simplepleasures.network.ToggleExcavatorPayload;

/**
 * Client side of the talents: the excavator toggle key and the climbing state
 * reported to the server.
 */
@EventBusSubscriber(modid = "simplepleasures", value = Dist.CLIENT)
public final class MasteryClient {
    /**
     * Defaults to V and only conflicts with other in-game bindings.
     */
    static final KeyMapping TOGGLE_EXCAVATOR = new KeyMapping(
            "key.simplepleasures.toggle_excavator",
            KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V,
            "key.categories.simplepleasures");

    /** The climbing state last sent to the server, so it is only sent on change. */
    private static boolean sentClimbing;

    private MasteryClient() {
    }

    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE_EXCAVATOR);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        LocalPlayer player = Minecraft.getInstance().player;
        // Nothing can be sent without a connection.
        if (player == null || player.connection == null) {
            return;
        }

        // Drains every queued press. Two presses in one tick send two toggles.
        while (TOGGLE_EXCAVATOR.consumeClick()) {
            // Only sent when the server has the channel.
            if (ActiveTalents.has(player, Talent.MINING)
                    && player.connection.hasChannel(ToggleExcavatorPayload.TYPE)) {
                PacketDistributor.sendToServer(ToggleExcavatorPayload.INSTANCE);
            }
        }

        // Climbing means holding jump with the Free Climber talent. Input may not exist yet.
        boolean climbing = player.input != null && player.input.jumping
                && ActiveTalents.has(player, Talent.FREE_CLIMBER);
        // sentClimbing only changes when the packet is sent, so without the channel the change is
        // retried on each later tick.
        if (climbing != sentClimbing && player.connection.hasChannel(ClimbPayload.TYPE)) {
            sentClimbing = climbing;
            PacketDistributor.sendToServer(new ClimbPayload(climbing));
        }
    }

    /** Clears the local talents and climbing state when leaving a server. */
    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        ActiveTalents.setLocal(List.of());
        // The next connection starts as not climbing, so its first climb is sent.
        sentClimbing = false;
    }
}
