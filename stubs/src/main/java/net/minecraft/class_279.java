// Stand-in for Minecraft's post effect: its name and passes (desaturate: color, then copy).
package net.minecraft;

import java.util.List;

public class class_279 {
    private final String name;
    private final List<class_283> field_1497;

    public class_279(String name) {
        this.name = name;
        field_1497 = name.endsWith("desaturate.json") ? List.of(new class_283("Saturation"), new class_283()) : List.of(new class_283());
    }

    public String method_1260() {
        return name;
    }

    @Override
    public String toString() {
        return name + " " + field_1497;
    }
}
