// Stand-in for Minecraft's ServerPlayerGameMode: the player's game type, block breaking and item use.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    protected ServerLevel level;
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;
    private GameType previousGameModeForPlayer;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
        this.level = player.serverLevel();
    }

    public GameType getGameModeForPlayer() { return gameModeForPlayer; }
    public boolean isCreative() { return gameModeForPlayer == GameType.CREATIVE; }
    public boolean changeGameModeForPlayer(GameType type) {
        if (type == gameModeForPlayer) return false;
        previousGameModeForPlayer = gameModeForPlayer;
        gameModeForPlayer = type;
        Abilities a = player.getAbilities();
        a.instabuild = type == GameType.CREATIVE;
        a.mayfly = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        a.invulnerable = a.mayfly;
        a.mayBuild = type != GameType.ADVENTURE && type != GameType.SPECTATOR;
        if (!a.mayfly) a.flying = false;
        if (type == GameType.SPECTATOR) a.flying = true;
        return true;
    }

    /** Breaks the block as this player: posts BreakEvent, removes it (dropping loot when harvestable) and wears the tool. */
    public boolean destroyBlock(BlockPos pos) {
        level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || !player.getAbilities().mayBuild) return false;
        // Unlike Minecraft, neither the block's playerWillDestroy nor the tool's mineBlock is
        // called; the tool is worn directly below instead.
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return false;
        ItemStack tool = player.getMainHandItem();
        boolean creative = isCreative();
        boolean harvest = !creative && (!state.requiresCorrectToolForDrops() || tool.isCorrectToolForDrops(state));
        float hardness = state.getDestroySpeed(level, pos);
        boolean removed = level.destroyBlock(pos, harvest, player);
        if (removed && !creative && hardness != 0 && tool.isDamageableItem()) tool.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        return removed;
    }

}
