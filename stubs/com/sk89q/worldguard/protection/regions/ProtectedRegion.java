// WorldGuard 6 stand-in.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.BlockVector;

/** A cuboid between two corners, both inclusive. */
public class ProtectedRegion {

    private final String id;
    private final BlockVector min, max;

    public ProtectedRegion(String id, BlockVector min, BlockVector max) { this.id = id; this.min = min; this.max = max; }

    public String getId() { return id; }
    public BlockVector getMaximumPoint() { return max; }

    public boolean contains(int x, int y, int z) {
        return x >= min.getX() && x <= max.getX() && y >= min.getY() && y <= max.getY() && z >= min.getZ() && z <= max.getZ();
    }
}
