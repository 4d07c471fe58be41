// Stand-in for Minecraft's DynamicRegistryManager; its Impl keeps each registry's ids by value.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public interface class_5455 {
    <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key);

    class Impl implements class_5455 {
        private final Map<class_5321<?>, Map<Object, class_2960>> registries = new HashMap<>();

        public <T> T register(class_5321<? extends class_2378<T>> key, class_2960 id, T value) {
            registries.computeIfAbsent(key, k -> new HashMap<>()).put(value, id);
            return value;
        }

        @Override
        public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
            // A registry never registered comes back empty here, where Minecraft throws.
            return registries.computeIfAbsent(key, k -> new HashMap<>())::get;
        }
    }
}
