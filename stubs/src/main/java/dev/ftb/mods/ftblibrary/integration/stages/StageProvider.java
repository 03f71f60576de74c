// Stand-in for FTB Library's stage provider: per-player named stages.
package dev.ftb.mods.ftblibrary.integration.stages;

import net.minecraft.server.level.ServerPlayer;

public interface StageProvider {
    boolean has(ServerPlayer player, String stage);
    void add(ServerPlayer player, String stage);
    void remove(ServerPlayer player, String stage);
}
