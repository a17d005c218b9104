// Stand-in for the Bukkit server API: the base class of a plug-in that the server enables and disables.
package org.bukkit.plugin.java;

/**
 * Real Bukkit throws unless its plugin loader constructs this.
 */
public abstract class JavaPlugin {
	public void onEnable() {
	}

	public void onDisable() {
	}
}
