// Stand-in for Stardew Fishing's per-hook data: whether the catch comes with a golden chest.
package com.bonker.stardewfishing.server.data;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.projectile.FishingHook;

public class FishingHookAttachment {
    private static final Map<FishingHook, FishingHookAttachment> DATA = new WeakHashMap<>();
    private boolean goldenChest;

    public static synchronized FishingHookAttachment get(FishingHook hook) { return DATA.computeIfAbsent(hook, h -> new FishingHookAttachment()); }

    public boolean hasGoldenChest() { return goldenChest; }
    public void setGoldenChest(boolean value) { goldenChest = value; }
}
