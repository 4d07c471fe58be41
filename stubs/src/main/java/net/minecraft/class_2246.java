// Stand-in for Minecraft's Blocks.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air"), field_10382 = new class_2248("water"),
            field_10102 = new class_2248("sand", class_3481.field_15466),
            field_10445 = new class_2248("cobblestone"), field_9989 = new class_2248("mossy_cobblestone"),
            field_10540 = new class_2248("obsidian"), field_10471 = new class_2248("end_stone"),
            field_10477 = new class_2248("snow", class_3481.field_29823), field_10491 = new class_2248("snow_block", class_3481.field_29823),
            field_27879 = new class_2248("powder_snow", class_3481.field_29823), field_10295 = new class_2248("ice"),
            field_10225 = new class_2248("packed_ice"), field_10384 = new class_2248("blue_ice");
}
