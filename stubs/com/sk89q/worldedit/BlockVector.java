// WorldGuard 6 stand-in.
package com.sk89q.worldedit;

public class BlockVector {

    private final int x, y, z;

    public BlockVector(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    /**
     * getX is an int here; in WorldEdit's Vector it is a double.
     */
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
}
