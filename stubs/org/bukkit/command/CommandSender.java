// Stand-in for the Bukkit server API: whoever can send a command and receive messages.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	String getName();

	boolean hasPermission(String name);

	boolean isOp();
}
