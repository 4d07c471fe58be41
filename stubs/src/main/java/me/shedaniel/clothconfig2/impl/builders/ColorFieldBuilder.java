// Stand-in for Cloth Config's ColorFieldBuilder.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.gui.entries.ColorEntry;
import net.minecraft.class_2561;

public class ColorFieldBuilder {
    private final ColorEntry entry;

    public ColorFieldBuilder(class_2561 fieldName, int value) { entry = new ColorEntry(fieldName, value); }

    public ColorFieldBuilder setDefaultValue(int defaultValue) { entry.defaultValue = defaultValue; return this; }

    public ColorFieldBuilder setSaveConsumer(Consumer<Integer> saveConsumer) { entry.saveConsumer = saveConsumer; return this; }

    public ColorEntry build() { return entry; }
}
