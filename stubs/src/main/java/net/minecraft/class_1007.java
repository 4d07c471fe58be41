// Stand-in for Minecraft's PlayerEntityRenderer.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_1007(class_5617.class_5618 context) {
        super(new class_591<>());
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(class_1299.field_6097, this,
                new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
                    @Override
                    public <E extends class_1309> void register(class_3887<E, ? extends class_583<E>> feature) {
                        field_4738.add((class_3887) feature);
                    }
                }, context);
    }

    @Override
    public class_2960 method_3931(class_742 player) { return player.method_3117(); }

    public void method_4220(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player) {
        method_23205(matrices, vertexConsumers, light, player, field_4737.field_3401, field_4737.field_3486);
    }

    public void method_4221(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player) {
        method_23205(matrices, vertexConsumers, light, player, field_4737.field_27433, field_4737.field_3484);
    }

    private void method_23205(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player, class_630 arm, class_630 sleeve) {
        class_4588 skin = vertexConsumers.getBuffer(class_1921.method_23580(player.method_3117()));
        arm.method_22699(matrices, skin, light, class_4608.field_21444, 1.0f, 1.0f, 1.0f, 1.0f);
        sleeve.method_22699(matrices, skin, light, class_4608.field_21444, 1.0f, 1.0f, 1.0f, 1.0f);
    }
}
