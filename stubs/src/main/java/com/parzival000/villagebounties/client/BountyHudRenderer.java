// Stand-in for Village Bounties' HUD: draws the tracked bounty lines at the top left.
package com.parzival000.villagebounties.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class BountyHudRenderer {
    public static final List<String> TRACKED = new ArrayList<>();

    public static void render(GuiGraphics graphics) {
        int y = 4;
        for (String line : TRACKED) { graphics.drawString(Minecraft.getInstance().font, line, 4, y, 0xFFFFFFFF); y += 10; }
    }
}
