// Stand-in for Minecraft's MinecraftServer: levels, players, commands and a tick loop that runs queued tasks.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer implements CommandSource {
    private static final Logger LOGGER = LoggerFactory.getLogger("MinecraftServer");
    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private final RecipeManager recipeManager = new RecipeManager();
    private final List<TickTask> pendingTasks = new ArrayList<>();
    private Thread serverThread = Thread.currentThread();
    private int tickCount;
    private boolean running = true;
    /** Stand-in settings the host may change. */
    public boolean dedicated = true;
    public int operatorPermissionLevel = 4;
    /** Stand-in record of messages sent to the server console. */
    public final List<Component> consoleMessages = new ArrayList<>();

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) levels.put(key, new ServerLevel(this, key));
        this.playerList = new PlayerList(this);
    }

    public Path getWorldDir() { return worldDir; }
    public PlayerList getPlayerList() { return playerList; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Commands getCommands() { return commands; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    /**
     * Every call gives RegistryAccess.standIn() here, while Minecraft returns the server's own
     * registries.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.standIn(); }
    public int getTickCount() { return tickCount; }
    /**
     * Every operator gets the single operatorPermissionLevel here, while Minecraft reads each
     * operator's own level from that operator's ops list entry.
     */
    public int getProfilePermissions(GameProfile profile) { return playerList.isOp(profile) ? operatorPermissionLevel : 0; }
    public boolean isSameThread() { return Thread.currentThread() == serverThread; }
    /** Stand-in: make the calling thread the server thread. */
    public void setServerThread(Thread thread) { serverThread = thread; }

    /** Queues a task; it runs during the next tickServer(). */
    public void tell(TickTask task) { pendingTasks.add(task); }
    /** Runs every queued task whose tick has come; tasks queued meanwhile wait for the next call. */
    public void runAllTasks() {
        List<TickTask> due = new ArrayList<>();
        pendingTasks.removeIf(t -> t.getTick() <= tickCount && due.add(t));
        for (TickTask t : due) {
            try { t.run(); } catch (RuntimeException e) { LOGGER.error("Error executing task", e); }
        }
    }

    public void tickServer() { tickServer(() -> true); }
    public void tickServer(BooleanSupplier hasTime) {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTime, this));
        runAllTasks();
        for (ServerLevel level : levels.values()) level.tick(hasTime);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTime, this));
        tickCount++;
    }

    /** Saves every level's data; returns true. */
    public boolean saveEverything(boolean suppressLog, boolean flush, boolean force) {
        // Only each level's DimensionDataStorage is saved and all three flags are ignored;
        // Minecraft also saves players and chunks.
        for (ServerLevel level : levels.values()) level.getDataStorage().save();
        return true;
    }
    /**
     * Unlike Minecraft, players are not saved or disconnected and levels are not closed here; only
     * the two events and the save happen.
     */
    public void stopServer() {
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        saveEverything(true, true, true);
        running = false;
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }

    @Override public void sendSystemMessage(Component message) { consoleMessages.add(message); LOGGER.info(message.getString()); }
    @Override public boolean acceptsSuccess() { return true; }
    @Override public boolean acceptsFailure() { return true; }
    @Override public boolean shouldInformAdmins() { return false; }
}
