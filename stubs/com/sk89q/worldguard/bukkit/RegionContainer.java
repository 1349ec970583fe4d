// WorldGuard 6 stand-in.
package com.sk89q.worldguard.bukkit;

import java.util.*;

import org.bukkit.World;

import com.sk89q.worldguard.protection.managers.RegionManager;

public class RegionContainer {
    private final Map<World, RegionManager> managers = new HashMap<>();
    /**
     * Never null here; WorldGuard may return null.
     */
    public RegionManager get(World world) { return managers.computeIfAbsent(world, w -> new RegionManager()); }
    public RegionQuery createQuery() { return new RegionQuery(); }
}
