// Stand-in for Minecraft's VertexConsumer: it records each part drawn into it, with its colour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4588 {
    public record Draw(String part, float red, float green, float blue, float alpha) {
        @Override
        public String toString() { return String.format("%s rgba(%.2f, %.2f, %.2f, %.3f)", part, red, green, blue, alpha); }
    }

    public final class_1921 layer;
    public final List<Draw> drawn = new ArrayList<>();

    public class_4588(class_1921 layer) { this.layer = layer; }
}
