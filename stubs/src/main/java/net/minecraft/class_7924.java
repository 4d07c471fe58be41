// Stand-in for Minecraft's RegistryKeys.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1959>> field_41236 =
            new class_5321<>(new class_2960("minecraft", "root"), new class_2960("minecraft", "worldgen/biome"));
}
