/*
 * Selects how RandomTeleport finds a spot: random coordinates, near a player, or near a WorldGuard
 * region.
 */
package ru.evvinia.rtp.utils;

public enum Type {
    STANDART,
    NEER,
    BASE
}
