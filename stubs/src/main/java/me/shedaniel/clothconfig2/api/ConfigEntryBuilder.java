// Stand-in for Cloth Config's ConfigEntryBuilder.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.ColorFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.FloatFieldBuilder;
import net.minecraft.class_2561;

/**
 * Only boolean, float and colour fields exist here; Cloth Config offers many more entry kinds.
 */
public interface ConfigEntryBuilder {
    default BooleanToggleBuilder startBooleanToggle(class_2561 fieldName, boolean value) { return new BooleanToggleBuilder(fieldName, value); }

    default FloatFieldBuilder startFloatField(class_2561 fieldName, float value) { return new FloatFieldBuilder(fieldName, value); }

    default ColorFieldBuilder startColorField(class_2561 fieldName, int value) { return new ColorFieldBuilder(fieldName, value); }
}
