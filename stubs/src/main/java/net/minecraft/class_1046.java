// Stand-in for Minecraft's PlayerSkinTexture: its location is the fallback skin, as in the game; the host hands it the image.
package net.minecraft;

import java.io.File;

public class class_1046 extends class_1049 {
    public class_1046(File cacheFile, String url, class_2960 fallbackSkin, boolean convertLegacy, Runnable callback) {
        super(fallbackSkin);
    }

    public void method_4625(class_1011 downloaded) { method_4534(downloaded); }

    /** Where the game uploads the image; the stand-in draws nothing. */
    private void method_4534(class_1011 image) {}
}
