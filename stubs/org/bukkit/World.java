// Bukkit API stand-in.
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;

/** Columns are grass up to y 64 unless set, with air above. */
public class World {

    private final String name;
    private final Map<String, Integer> heights = new HashMap<>();
    private final Map<String, Material> materials = new HashMap<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }
    /**
     * Unset columns give a fixed 64; Bukkit reads the actual terrain.
     */
    public int getHighestBlockYAt(int x, int z) { return heights.getOrDefault(x + ":" + z, 64); }

    public void setColumn(int x, int z, int height, Material material) {
        heights.put(x + ":" + z, height);
        materials.put(x + ":" + z, material);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(y > getHighestBlockYAt(x, z) ? Material.AIR : materials.getOrDefault(x + ":" + z, Material.GRASS));
    }
}
