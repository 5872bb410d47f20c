// Stand-in for Minecraft's identifier: "namespace:path", the namespace "minecraft" when none is given.
package net.minecraft;

public class class_2960 {
    private final String id;

    private class_2960(String id) {
        this.id = id;
    }

    public static class_2960 method_12829(String id) {
        return new class_2960(id.contains(":") ? id : "minecraft:" + id);
    }

    @Override
    public String toString() {
        return id;
    }
}
