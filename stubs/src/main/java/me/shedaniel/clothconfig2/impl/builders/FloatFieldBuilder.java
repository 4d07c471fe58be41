// Stand-in for Cloth Config's FloatFieldBuilder.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.gui.entries.FloatListEntry;
import net.minecraft.class_2561;

public class FloatFieldBuilder {
    private final FloatListEntry entry;

    public FloatFieldBuilder(class_2561 fieldName, float value) { entry = new FloatListEntry(fieldName, value); }

    public FloatFieldBuilder setDefaultValue(float defaultValue) { entry.defaultValue = defaultValue; return this; }

    public FloatFieldBuilder setSaveConsumer(Consumer<Float> saveConsumer) { entry.saveConsumer = saveConsumer; return this; }

    public FloatListEntry build() { return entry; }
}
