// Stand-in for the Bukkit server API: the running server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public interface Server {
	Collection<? extends Player> getOnlinePlayers();

	ConsoleCommandSender getConsoleSender();
}
