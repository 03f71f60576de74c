// Stand-in for Minecraft's PlayerList: the online players, operators, login and respawn with their events.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() { return players; }
    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }
    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getGameProfile().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** Login: joins the player's level and the list, then posts PlayerLoggedInEvent. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        if (player.connection == null) new ServerGamePacketListenerImpl(server, player);
        player.serverLevel().addNewPlayer(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Replaces the player with a fresh one of the same profile (keepAll: dimension change / keep everything). */
    public ServerPlayer respawn(ServerPlayer old, boolean keepAll) {
        ServerLevel level = old.serverLevel();
        ServerPlayer fresh = new ServerPlayer(server, level, old.getGameProfile());
        fresh.copyAttachmentsFrom(old, !keepAll);
        if (old.connection != null) new ServerGamePacketListenerImpl(server, fresh).missingChannels.addAll(old.connection.missingChannels);
        if (keepAll) {
            for (int i = 0; i < old.getInventory().getContainerSize(); i++) fresh.getInventory().setItem(i, old.getInventory().getItem(i));
            fresh.setPos(old.getX(), old.getY(), old.getZ());
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, !keepAll));
        level.removeEntity(old);
        old.discard();
        int idx = players.indexOf(old);
        if (idx >= 0) players.set(idx, fresh); else players.add(fresh);
        level.addNewPlayer(fresh);
        // The respawn event always gets false here, unlike Minecraft's PlayerList, which passes
        // its keep-everything flag, true when the player returns from the End.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, false));
        return fresh;
    }

    public boolean isOp(GameProfile profile) { return ops.contains(profile.getId()); }
    public void op(GameProfile profile) { ops.add(profile.getId()); }
    public void deop(GameProfile profile) { ops.remove(profile.getId()); }

}
