// Stand-in for Minecraft's player Input: the movement keys the client currently holds.
package net.minecraft.client.player;

public class Input {
    public float leftImpulse;
    public float forwardImpulse;
    public boolean up, down, left, right;
    public boolean jumping;
    public boolean shiftKeyDown;

    public void tick(boolean slowDown, float slowFactor) {
        forwardImpulse = up == down ? 0 : (up ? 1 : -1);
        leftImpulse = left == right ? 0 : (left ? 1 : -1);
        if (slowDown) { forwardImpulse *= slowFactor; leftImpulse *= slowFactor; }
    }

}
