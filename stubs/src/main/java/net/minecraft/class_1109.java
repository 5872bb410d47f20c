// Stand-in for Minecraft's positioned sound instance: a sound event and its volume.
package net.minecraft;

public record class_1109(class_3414 sound, float volume) {
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound, volume);
    }

    @Override
    public String toString() {
        return sound + " " + volume;
    }
}
