// Stand-in for Minecraft's player Input: whether the client is holding jump.
package net.minecraft.client.player;

public class Input {
    public boolean jumping;
}
