// Stand-in for the Bukkit server API: the server's console.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
