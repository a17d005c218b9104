// Stand-in for the Bukkit server: a player online on a StubServer.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

public class StubPlayer implements Player {
	private final StubServer server;
	private final String name;
	private final UUID uuid;
	private final boolean op;
	private final Set<String> permissions = new HashSet<>();
	private final GameMode gameMode;
	private boolean flying, allowFlight;
	public final List<String> received = new ArrayList<>();
	public String kickMessage;

	public StubPlayer(StubServer server, String name, boolean op, GameMode gameMode, String... permissions) {
		this.server = server;
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(name.getBytes());
		this.op = op;
		this.gameMode = gameMode;
		this.flying = this.allowFlight = gameMode == GameMode.CREATIVE;
		for(String permission : permissions) {
			this.permissions.add(permission.toLowerCase());
		}
		server.online.add(this);
	}

	public void sendMessage(String message) {
		received.add(message);
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String name) {
		return op || permissions.contains(name.toLowerCase());
	}

	public boolean isOp() {
		return op;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	/**
	 * No check here; Bukkit throws when asked to fly while flight is not allowed.
	 */
	public void setFlying(boolean value) {
		flying = value;
	}

	public boolean isFlying() {
		return flying;
	}

	/**
	 * Bukkit also stops flying when flight is disallowed; this stub does not.
	 */
	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public void kickPlayer(String message) {
		kickMessage = message;
		server.online.remove(this);
	}
}
