// Stand-in for Minecraft's PlayerEntityModel, with the parts of BipedEntityModel: they are drawn in turn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_591<T extends class_1309> extends class_583<T> {
    private final List<class_630> parts = new ArrayList<>();
    /**
     * Hat, jacket and pants parts are absent here, so they never draw.
     */
    public final class_630 field_3398 = part("head"), field_3391 = part("body"), field_3401 = part("right_arm"), field_27433 = part("left_arm"),
            field_3392 = part("right_leg"), field_3397 = part("left_leg"), field_3484 = part("left_sleeve"), field_3486 = part("right_sleeve");

    private class_630 part(String name) {
        class_630 part = new class_630(name);
        parts.add(part);
        return part;
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        for (class_630 part : parts) part.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
    }
}
