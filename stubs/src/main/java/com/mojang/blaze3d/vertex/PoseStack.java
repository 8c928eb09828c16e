// Stand-in for Mojang (not its code): a stack of 2-D transforms (scale then offset) that GuiGraphics applies.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    // Current pose: screen = offset + scale * local, per axis.
    private float sx = 1, sy = 1, tx, ty;
    private final Deque<float[]> saved = new ArrayDeque<>();

    public void pushPose() { saved.push(new float[] {sx, sy, tx, ty}); }

    public void popPose() {
        float[] p = saved.pop();
        sx = p[0]; sy = p[1]; tx = p[2]; ty = p[3];
    }

    /**
     * Ignores z, unlike Minecraft, whose pose also translates depth.
     */
    public void translate(float x, float y, float z) {
        tx += x * sx;
        ty += y * sy;
    }

    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }

    public void scale(float x, float y, float z) {
        sx *= x;
        sy *= y;
    }

    public float screenX(float x) { return tx + x * sx; }

    public float screenY(float y) { return ty + y * sy; }

    public boolean clear() { return saved.isEmpty(); }
}
