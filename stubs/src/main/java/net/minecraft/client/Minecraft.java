// Stand-in for the Minecraft client: one lazily created instance holding player, level, screen, font, options and window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Font font = new Font();
    public Options options = new Options();
    public final Gui gui = new Gui(this);
    private final Window window = new Window();
    /** Stand-in: client reload listeners (from RegisterClientReloadListenersEvent), run by reloadResourcePacks(). */
    public final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    private ResourceManager resourceManager;

    public Minecraft() {
        PacketDistributor.clientPlayer = () -> player;
    }

    public static Minecraft getInstance() {
        // Creates the client on first call; Minecraft's getInstance only returns the instance its
        // startup built.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public Window getWindow() { return window; }
    public ResourceManager getResourceManager() {
        if (resourceManager == null) resourceManager = new ClasspathResourceManager("assets", List.of());
        return resourceManager;
    }

    /**
     * Runs each listener at once on the calling thread and hands back an already completed future;
     * Minecraft's reload runs asynchronously.
     */
    public CompletableFuture<Void> reloadResourcePacks() {
        ResourceManager manager = getResourceManager();
        for (PreparableReloadListener listener : reloadListeners) listener.reloadNow(manager);
        return CompletableFuture.completedFuture(null);
    }

    /**
     * A null screen stays null here; Minecraft opens the title screen instead when no level is
     * loaded.
     */
    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /** One client tick: ClientTickEvent.Pre, the open screen's tick, ClientTickEvent.Post. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (screen != null) screen.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
