// Stand-in for Minecraft's Entity.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private static int nextId;
    private int id = ++nextId;
    private final UUID uuid;
    private final class_1937 world;
    private class_243 pos = new class_243(0, 0, 0);
    private boolean sprinting;
    public boolean spectator;

    protected class_1297(class_1937 world, UUID uuid) { this.world = world; this.uuid = uuid; }

    public int method_5628() { return id; }

    public void method_5838(int id) { this.id = id; }

    public UUID method_5667() { return uuid; }

    public class_1937 method_37908() { return world; }

    public class_243 method_19538() { return pos; }

    public void method_5814(double x, double y, double z) { pos = new class_243(x, y, z); }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
    }

    public class_2680 method_25936() {
        class_2338 feet = method_24515();
        return world.method_8320(new class_2338(feet.x(), feet.y() - 1, feet.z()));
    }

    public boolean method_5799() { return world.method_8320(method_24515()).method_27852(class_2246.field_10382); }

    public boolean method_5624() { return sprinting; }

    public void method_5728(boolean sprinting) { this.sprinting = sprinting; }

    public boolean method_7325() { return spectator; }
}
