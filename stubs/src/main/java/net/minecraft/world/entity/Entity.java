// Stand-in for Minecraft (not its code): an entity with a position, a box from width/height, and a view direction.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public float width = 0.6f, height = 1.8f;
    public int permissionLevel;
    private Vec3 position = Vec3.ZERO;
    private float yRot, xRot;
    public UUID uuid = UUID.randomUUID();

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public Vec3 position() { return position; }

    public AABB getBoundingBox() {
        double w = width / 2.0;
        return new AABB(position.x - w, position.y, position.z - w, position.x + w, position.y + height, position.z + w);
    }

    public float getPickRadius() { return 0f; }

    /**
     * Always true here; Minecraft's base Entity returns false, and living entities override it.
     */
    public boolean isPickable() { return true; }

    public UUID getUUID() { return uuid; }

    public float getEyeHeight() { return height * 0.85f; }

    public Vec3 getEyePosition(float partialTick) { return position.add(0, getEyeHeight(), 0); }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    // yRot 0 looks toward +Z and grows clockwise seen from above; positive xRot looks down.
    public Vec3 getViewVector(float partialTick) {
        double p = Math.toRadians(xRot), y = Math.toRadians(yRot);
        return new Vec3(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public boolean hasPermissions(int level) { return permissionLevel >= level; }
}
