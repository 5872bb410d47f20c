// Stand-in for Cloth Config's screen: its categories; save runs every save consumer, then the saving runnable.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    public final List<ConfigCategory> categories;
    private final ConfigBuilder builder;

    ClothConfigScreen(ConfigBuilder builder) {
        this.builder = builder;
        categories = List.copyOf(builder.categories.values());
    }

    public void save() {
        categories.forEach(category -> category.entries.forEach(AbstractConfigListEntry::save));
        builder.savingRunnable.run();
        close();
    }

    public void close() {
        class_310.method_1551().field_1755 = builder.parent;
    }
}
