// Stand-in for the Bukkit server API: a player's game mode.
package org.bukkit;

/**
 * Real Bukkit also has ADVENTURE and SPECTATOR.
 */
public enum GameMode {
	CREATIVE, SURVIVAL
}
