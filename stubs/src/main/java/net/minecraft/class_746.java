// Stand-in for Minecraft's client player: its health and max health.
package net.minecraft;

public class class_746 {
    private float health;
    private float maxHealth;

    public class_746(float health, float maxHealth) {
        setHealth(health, maxHealth);
    }

    /**
     * Minecraft takes max health from an attribute, but this stub stores it directly.
     */
    public void setHealth(float health, float maxHealth) {
        this.maxHealth = maxHealth;
        this.health = Math.max(0.0f, Math.min(health, maxHealth));
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return maxHealth;
    }

    public boolean method_29504() {
        return health <= 0.0f;
    }
}
