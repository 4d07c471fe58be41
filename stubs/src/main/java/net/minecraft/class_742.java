// Stand-in for Minecraft's AbstractClientPlayerEntity.
package net.minecraft;

import java.util.UUID;

public class class_742 extends class_1657 {
    private final class_2960 skin;

    public class_742(class_638 world, UUID uuid, class_2960 skin) { super(world, uuid); this.skin = skin; }

    public class_2960 method_3117() { return skin; }
}
