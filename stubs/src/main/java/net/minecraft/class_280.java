// Stand-in for Minecraft's shader: hands out the uniforms it declares by name, null for others.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_280 {
    private final Map<String, class_278> uniforms = new LinkedHashMap<>();

    public class_280(String... names) {
        for (String name : names) {
            uniforms.put(name, new class_278());
        }
    }

    public class_278 method_1275(String name) {
        return uniforms.get(name);
    }

    @Override
    public String toString() {
        return uniforms.toString();
    }
}
