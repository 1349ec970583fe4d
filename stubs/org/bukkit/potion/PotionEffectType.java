// Bukkit API stand-in.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED;

    /**
     * Matches exact case here, whereas Bukkit's lookup ignores case.
     */
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values())
            if (type.name().equals(name))
                return type;
        return null;
    }
}
