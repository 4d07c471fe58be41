// Stand-in for Minecraft's DamageTypes.
package net.minecraft;

public interface class_8111 {
    class_5321<class_8110> field_42349 = of("magic"), field_42343 = of("starve"), field_42342 = of("drown"), field_42354 = of("freeze");

    static class_5321<class_8110> of(String id) {
        return new class_5321<>(new class_2960("minecraft", "damage_type"), new class_2960("minecraft", id));
    }
}
