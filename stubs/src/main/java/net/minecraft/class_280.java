// Stand-in for Minecraft's shader: hands out its uniforms by name.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_280 {
    private final Map<String, class_278> uniforms = new LinkedHashMap<>();

    public class_278 method_1275(String name) {
        return uniforms.computeIfAbsent(name, key -> new class_278());
    }

    @Override
    public String toString() {
        return uniforms.toString();
    }
}
