// Stand-in for Minecraft's World.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    private final boolean client;
    private final class_5455 registries;
    public class_6880<class_1959> biome;
    public boolean raining;

    public class_1937(boolean client, class_5455 registries, class_1959 biome) {
        this.client = client;
        this.registries = registries;
        this.biome = new class_6880.class_6881<>(biome);
    }

    public boolean method_8608() { return client; }

    public boolean method_8419() { return raining; }

    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }

    public boolean method_8501(class_2338 pos, class_2680 state) { return blocks.put(pos, state) != state; }

    public boolean method_8311(class_2338 pos) {
        return blocks.entrySet().stream().noneMatch(e -> e.getKey().x() == pos.x() && e.getKey().z() == pos.z()
                && e.getKey().y() > pos.y() && !e.getValue().method_26215());
    }

    public class_6880<class_1959> method_23753(class_2338 pos) { return biome; }

    public class_5455 method_30349() { return registries; }

    public boolean method_8649(class_1297 entity) { return entities.add(entity); }

    public class_1297 method_8469(int id) {
        return entities.stream().filter(e -> e.method_5628() == id).findFirst().orElse(null);
    }
}
