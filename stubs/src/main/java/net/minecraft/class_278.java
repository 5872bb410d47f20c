// Stand-in for Minecraft's shader uniform: one float.
package net.minecraft;

public class class_278 {
    private float value;

    public void method_1251(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
