// Stand-in for Minecraft's sound events: the warden's heartbeat.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_38068 = new class_3414(class_2960.method_12829("minecraft:entity.warden.heartbeat"));
}
