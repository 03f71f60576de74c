// Stand-in for Blaze3D's PoseStack: a stack of 2D translate/scale transforms (no matrices).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** Each entry: translate x, y, z then scale x, y, z. */
    private final Deque<float[]> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new float[]{0, 0, 0, 1, 1, 1}); }

    public void pushPose() { stack.push(stack.peek().clone()); }

    public void popPose() {
        if (stack.size() == 1) throw new IllegalStateException("Pose stack underflow");
        stack.pop();
    }

    public void translate(float x, float y, float z) {
        float[] p = stack.peek();
        p[0] += x * p[3]; p[1] += y * p[4]; p[2] += z * p[5];
    }

    public void scale(float x, float y, float z) {
        float[] p = stack.peek();
        p[3] *= x; p[4] *= y; p[5] *= z;
    }

    /** Stand-in: number of pushes not yet popped. */
    public int depth() { return stack.size() - 1; }
    public int transformX(double x) { float[] p = stack.peek(); return Math.round(p[0] + (float) x * p[3]); }
    public int transformY(double y) { float[] p = stack.peek(); return Math.round(p[1] + (float) y * p[4]); }
}
