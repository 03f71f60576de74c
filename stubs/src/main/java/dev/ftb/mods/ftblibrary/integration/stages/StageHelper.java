// Stand-in for FTB Library's StageHelper: the active stage provider (default: stages kept per player id).
package dev.ftb.mods.ftblibrary.integration.stages;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.server.level.ServerPlayer;

public class StageHelper {
    private static final StageHelper INSTANCE = new StageHelper();
    public final Map<UUID, Set<String>> stages = new ConcurrentHashMap<>();
    /**
     * Stages are kept only in this map keyed by player id, whereas FTB Library's default provider
     * stores them as entity tags.
     */
    private StageProvider provider = new StageProvider() {
        public boolean has(ServerPlayer p, String s) { return stages.getOrDefault(p.getUUID(), Set.of()).contains(s); }
        public void add(ServerPlayer p, String s) { stages.computeIfAbsent(p.getUUID(), k -> ConcurrentHashMap.newKeySet()).add(s); }
        public void remove(ServerPlayer p, String s) { stages.getOrDefault(p.getUUID(), new HashSet<>()).remove(s); }
    };

    public static StageHelper getInstance() { return INSTANCE; }
    public StageProvider getProvider() { return provider; }
}
