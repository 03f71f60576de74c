// Stand-in for Minecraft's ServerPlayer: a player on a server with game mode, permissions, connection and dimension changes.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import javax.annotation.Nullable;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player implements CommandSource {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    @Nullable public ServerGamePacketListenerImpl connection;
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, net.minecraft.core.BlockPos.ZERO, 0, profile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    @Override public MinecraftServer getServer() { return server; }
    @Override public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }
    /**
     * No game-mode change event is posted here, unlike NeoForge's ServerPlayer.setGameMode, which
     * can cancel or alter the change.
     */
    public boolean setGameMode(GameType type) { return gameMode.changeGameModeForPlayer(type); }

    // permissions and commands
    public int getPermissionLevel() { return server.getProfilePermissions(getGameProfile()); }
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, position(), serverLevel(), getPermissionLevel(), getName().getString(), getDisplayName(), server, this);
    }
    /**
     * Always true here, while Minecraft answers with the sendCommandFeedback game rule.
     */
    @Override public boolean acceptsSuccess() { return true; }
    @Override public boolean acceptsFailure() { return true; }
    @Override public boolean shouldInformAdmins() { return true; }
    @Override public void sendSystemMessage(Component message) { sendSystemMessage(message, false); }
    public void sendSystemMessage(Component message, boolean overlay) {
        // A non-overlay message is only added to received here; nothing is sent to a client as
        // Minecraft does.
        if (overlay) displayClientMessage(message, true); else received.add(message);
    }

    // dimensions
    public void teleportTo(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
        ResourceKey<Level> from = level().dimension();
        if (target != level()) {
            serverLevel().removeEntity(this);
            setLevel(target);
            setPos(x, y, z);
            target.addDuringTeleport(this);
            setYRot(yRot);
            setXRot(xRot);
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, target.dimension()));
        } else {
            moveTo(x, y, z, yRot, xRot);
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only the current game type is written; Minecraft also saves the previous one under
        // previousPlayerGameType.
        tag.putInt("playerGameType", gameMode.getGameModeForPlayer().ordinal());
    }
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("playerGameType")) gameMode.changeGameModeForPlayer(GameType.values()[tag.getInt("playerGameType")]);
    }
}
