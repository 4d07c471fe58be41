// Stand-in for Minecraft's ResourceTexture.
package net.minecraft;

public class class_1049 {
    protected final class_2960 field_5224;

    public class_1049(class_2960 location) { field_5224 = location; }
}
