// Stand-in for Minecraft's LivingEntityRenderer.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> implements class_3883<T, M> {
    protected final M field_4737;
    protected final List<class_3887<T, M>> field_4738 = new ArrayList<>();

    protected class_922(M model) { field_4737 = model; }

    @Override
    public M method_4038() { return field_4737; }

    public abstract class_2960 method_3931(T entity);

    public void method_4054(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_4588 skin = vertexConsumers.getBuffer(class_1921.method_23580(method_3931(entity)));
        field_4737.method_2828(matrices, skin, light, class_4608.field_21444, 1.0f, 1.0f, 1.0f, 1.0f);
        for (class_3887<T, M> feature : field_4738) {
            // Limb angles, progress and pitch are fixed at zero here; Minecraft computes them from
            // the entity.
            feature.method_4199(matrices, vertexConsumers, light, entity, 0.0f, 0.0f, tickDelta, 0.0f, yaw, 0.0f);
        }
    }
}
