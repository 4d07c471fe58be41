// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2170;
import net.minecraft.class_3324;
import net.minecraft.class_7157;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324(this);
    private final class_2170 commandManager = new class_2170(class_2170.class_5364.INTEGRATED, new class_7157());

    public class_3324 method_3760() { return playerManager; }

    public class_2170 method_3734() { return commandManager; }

    /**
     * Only END_SERVER_TICK fires; Minecraft also fires START_SERVER_TICK and ticks its worlds.
     */
    public void method_3748(BooleanSupplier shouldKeepTicking) {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
