// WorldGuard 6 stand-in.
package com.sk89q.worldguard.bukkit;

import java.util.stream.Collectors;

import org.bukkit.Location;

import com.sk89q.worldguard.protection.ApplicableRegionSet;

public class RegionQuery {
    public ApplicableRegionSet getApplicableRegions(Location at) {
        return new ApplicableRegionSet(WorldGuardPlugin.inst().getRegionContainer().get(at.getWorld()).getRegions().values().stream()
                .filter(region -> region.contains(at.getBlockX(), at.getBlockY(), at.getBlockZ())).collect(Collectors.toSet()));
    }
}
