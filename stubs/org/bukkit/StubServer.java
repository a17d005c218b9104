// Stand-in for the Bukkit server: the online players, and a console that prints.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class StubServer implements Server {
	final List<Player> online = new ArrayList<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String name) {
			return true;
		}

		public boolean isOp() {
			return true;
		}
	};

	/**
	 * A snapshot copy; Bukkit returns a read-only live view.
	 */
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(online);
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}
}
