// Stand-in for Cloth Config's field builders and entries: an entry shows its text, is set or reset, and saves.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;

public class AbstractConfigListEntry<T> {
    public final class_2561 name;
    private final Function<String, T> parser;
    private T value;
    private T defaultValue;
    private Function<T, class_2561> textGetter = value -> class_2561.method_43470(String.valueOf(value));
    private Consumer<T> saveConsumer = value -> {};

    AbstractConfigListEntry(class_2561 name, T value, Function<String, T> parser) {
        this.name = name;
        this.value = value;
        this.parser = parser;
    }

    public AbstractConfigListEntry<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public AbstractConfigListEntry<T> setTextGetter(Function<T, class_2561> textGetter) {
        this.textGetter = textGetter;
        return this;
    }

    public AbstractConfigListEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    /**
     * build returns this same object, whereas Cloth Config's field builders build a separate
     * entry.
     */
    public AbstractConfigListEntry<T> build() {
        return this;
    }

    public class_2561 getText() {
        return textGetter.apply(value);
    }

    public void set(String text) {
        value = parser.apply(text);
    }

    public void reset() {
        value = defaultValue;
    }

    public void save() {
        saveConsumer.accept(value);
    }
}
