// Stand-in for Minecraft's BlockTags.
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_15466 = of("sand"), field_25806 = of("base_stone_overworld"),
            field_25807 = of("base_stone_nether"), field_29823 = of("snow");

    private static class_6862<class_2248> of(String id) { return new class_6862<>(new class_2960("minecraft", id)); }
}
