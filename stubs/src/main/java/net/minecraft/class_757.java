// Stand-in for Minecraft's game renderer: loads, hands out and removes the current post effect.
package net.minecraft;

public class class_757 {
    private class_279 postEffect;

    private void method_3168(class_2960 id) {
        postEffect = new class_279(id.toString());
    }

    public class_279 method_3183() {
        return postEffect;
    }

    public void method_3207() {
        postEffect = null;
    }
}
