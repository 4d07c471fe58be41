// Stand-in for Minecraft's PlayerSkinTexture: the host hands it the skin image instead of a download.
package net.minecraft;

public class class_1046 extends class_1049 {
    private final class_1011 source;

    public class_1046(class_2960 location, class_1011 source) {
        super(location);
        this.source = source;
    }

    public void method_4625() { method_4534(source); }

    /** Where the game uploads the image; the stand-in draws nothing. */
    private void method_4534(class_1011 image) {}
}
