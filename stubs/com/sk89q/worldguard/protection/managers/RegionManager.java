// WorldGuard 6 stand-in.
package com.sk89q.worldguard.protection.managers;

import java.util.*;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class RegionManager {
    private final Map<String, ProtectedRegion> regions = new HashMap<>();
    public Map<String, ProtectedRegion> getRegions() { return regions; }
    public void addRegion(ProtectedRegion region) { regions.put(region.getId(), region); }
}
