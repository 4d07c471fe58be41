// Stand-in for Minecraft's LivingEntity: damage, which ALLOW_DAMAGE may cancel, has no other effect here.
package net.minecraft;

import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    private final class_5819 random;

    protected class_1309(class_1937 world, UUID uuid) {
        super(world, uuid);
        random = class_5819.method_43049(uuid.getLeastSignificantBits());
    }

    public float method_6063() { return 20.0f; }

    public class_5819 method_6051() { return random; }

    public boolean method_5643(class_1282 source, float amount) {
        return !method_37908().method_8608() && ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount);
    }
}
