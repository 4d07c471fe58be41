// Stand-in for Cloth Config's AbstractConfigListEntry: one option, as its builder set it up, and its value.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.class_2561;

public abstract class AbstractConfigListEntry<T> {
    public final class_2561 fieldName;
    public T value, defaultValue;
    public class_2561[] tooltip;
    public Consumer<T> saveConsumer;

    protected AbstractConfigListEntry(class_2561 fieldName, T value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    public void save() {
        if (saveConsumer != null) saveConsumer.accept(value);
    }
}
