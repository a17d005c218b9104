// Stand-in for the Bukkit server API: a player on the server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	GameMode getGameMode();

	void setFlying(boolean value);

	boolean isFlying();

	void setAllowFlight(boolean flight);

	boolean getAllowFlight();

	UUID getUniqueId();

	void kickPlayer(String message);
}
