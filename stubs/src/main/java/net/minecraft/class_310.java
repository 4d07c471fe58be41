// Stand-in for Minecraft's MinecraftClient.
package net.minecraft;

public class class_310 {
    public class_638 field_1687;
    private final class_634 networkHandler = new class_634();

    public class_634 method_1562() { return networkHandler; }

    /** Server and client share one thread here, so a task runs at once. */
    public void execute(Runnable task) { task.run(); }
}
