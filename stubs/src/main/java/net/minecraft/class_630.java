// Stand-in for Minecraft's ModelPart.
package net.minecraft;

public class class_630 {
    private final String name;

    public class_630(String name) { this.name = name; }

    /**
     * Only records the draw, ignoring matrices, visibility and child parts.
     */
    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        vertices.drawn.add(new class_4588.Draw(name, red, green, blue, alpha));
    }
}
