// Stand-in for Cloth Config's ConfigBuilder.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Cloth Config's builder has many more setters, such as background and transparency, than this
 * stub.
 */
public interface ConfigBuilder {
    /** Here the screen builds itself. */
    static ConfigBuilder create() { return new ClothConfigScreen(); }

    ConfigBuilder setParentScreen(class_437 parent);

    ConfigBuilder setTitle(class_2561 title);

    ConfigBuilder setSavingRunnable(Runnable savingRunnable);

    ConfigCategory getOrCreateCategory(class_2561 name);

    class_437 build();

    default ConfigEntryBuilder entryBuilder() { return new ConfigEntryBuilder() {}; }
}
