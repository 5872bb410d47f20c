// Stand-in for Minecraft's client world: its time in ticks.
package net.minecraft;

public class class_638 {
    long time;

    public long method_8510() {
        return time;
    }
}
