// Stand-in for Minecraft's NativeImage.
package net.minecraft;

public class class_1011 {
    private final int width, height;
    private final int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
    }

    public int method_4315(int x, int y) {
        if (x < 0 || x >= width || y < 0 || y >= height) throw new IllegalArgumentException("outside the image");
        return pixels[x + y * width];
    }

    public void method_4305(int x, int y, int color) { pixels[x + y * width] = color; }
}
