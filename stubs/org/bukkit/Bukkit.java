// Stand-in for the Bukkit server API: the static entry to the running server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Replaces any earlier server; real Bukkit throws when one is set.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static int broadcastMessage(String message) {
		Collection<? extends Player> players = server.getOnlinePlayers();
		for(Player p : players) {
			p.sendMessage(message);
		}
		server.getConsoleSender().sendMessage(message);
		return players.size();
	}
}
