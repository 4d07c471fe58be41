// Stand-in for Minecraft's Block.
package net.minecraft;

import java.util.Set;

public class class_2248 {
    private final String id;
    final Set<class_6862<class_2248>> tags;
    private final class_2680 state = new class_2680(this);

    @SafeVarargs
    public class_2248(String id, class_6862<class_2248>... tags) { this.id = id; this.tags = Set.of(tags); }

    public String method_9539() { return "block.minecraft." + id; }

    public class_2680 method_9564() { return state; }
}
