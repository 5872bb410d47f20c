// Stand-in for Minecraft's post effect pass: the shader it runs.
package net.minecraft;

public class class_283 {
    private final class_280 field_1540;

    public class_283(String... uniforms) {
        field_1540 = new class_280(uniforms);
    }

    @Override
    public String toString() {
        return field_1540.toString();
    }
}
