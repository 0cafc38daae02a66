// Stand-in for Minecraft 1.21.1.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.*;

public class PoseStack {
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new AffineTransform());
    }

    public void pushPose() { stack.push(new AffineTransform(stack.peek())); }

    public void popPose() { stack.pop(); }

    /**
     * Drops z, unlike Minecraft's PoseStack, which translates in three dimensions.
     */
    public void translate(float x, float y, float z) { stack.peek().translate(x, y); }

    public void translate(double x, double y, double z) { stack.peek().translate(x, y); }

    public void scale(float x, float y, float z) { stack.peek().scale(x, y); }

    public AffineTransform last() { return stack.peek(); }
}
