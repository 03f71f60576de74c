// Stand-in host: the physical client's part of the start (key mappings, client reload listeners, the local player).
package standin;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

final class ClientBoot {
    private ClientBoot() {}

    static void registration(IEventBus modBus) {
        Minecraft mc = Minecraft.getInstance();
        modBus.post(new RegisterKeyMappingsEvent(mc.options));
        modBus.post(new RegisterClientReloadListenersEvent());
        mc.reloadResourcePacks();
    }

    static void join(GameProfile profile) {
        Minecraft mc = Minecraft.getInstance();
        // The level and local player are created directly, with none of the connection, login or
        // world sync a real client goes through before it has them.
        mc.level = new ClientLevel(Level.OVERWORLD);
        mc.player = new LocalPlayer(mc.level, profile);
    }
}
