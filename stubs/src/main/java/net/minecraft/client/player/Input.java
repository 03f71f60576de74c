// Stand-in for Minecraft's player Input: the movement keys the client currently holds.
package net.minecraft.client.player;

public class Input {
    public boolean jumping;
}
