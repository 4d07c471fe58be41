// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;
    public final List<class_2561> chat = new ArrayList<>();

    public class_3222(class_1937 world, UUID uuid) { super(world, uuid); }

    /**
     * Only stored here; Minecraft sends the message to the player's client.
     */
    public void method_43496(class_2561 message) { chat.add(message); }
}
