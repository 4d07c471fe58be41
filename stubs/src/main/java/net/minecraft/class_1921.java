// Stand-in for Minecraft's RenderLayer.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1921 {
    private static final Map<class_2960, class_1921> TRANSLUCENT = new HashMap<>();
    public final class_2960 texture;

    private class_1921(class_2960 texture) { this.texture = texture; }

    public static class_1921 method_23580(class_2960 texture) { return TRANSLUCENT.computeIfAbsent(texture, class_1921::new); }
}
