/*
 * Static helpers for a Bukkit plugin that callers feed with a player, command arguments and their
 * own message texts. They broadcast a joined message, clear chat by flooding blank lines, turn off
 * flight for a creative-mode target, cancel listed command prefixes unless a bypass permission is
 * held, and kick an online player while writing the kick to a per-UUID YAML file. The lifecycle
 * methods only print a console banner and push blank lines to chat. Apart from the public prefix
 * field, no state is shared, and each helper takes its prefix as a parameter.
 */
package de.galbevel.server.api;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerAPI extends JavaPlugin implements Listener {

	/**
	 * Public and mutable; the helpers below do not read it but use the prefix passed to them.
	 */
	public static String ServerAPI_Prefix = "§7[§4ServerAPI§7] §c» ";
	
	@Override
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage("§8==========§7[§4ServerAPI§7]§8==========");
		Bukkit.getConsoleSender().sendMessage("§7Entwickler: §aTorben");
		Bukkit.getConsoleSender().sendMessage("§7Status: §aAktiviert");
		Bukkit.getConsoleSender().sendMessage("§8==========§7[§4ServerAPI§7]§8==========");
		
		// i runs from 5 to 99, so every online player gets 95 blank lines.
		for(int i = 5; i < 100; i++) {
			Bukkit.broadcastMessage(" ");
		}
	}

	@Override
	public void onDisable() {
		for(int i = 5; i < 100; i++) {
			Bukkit.broadcastMessage(" ");
		}
		
		Bukkit.getConsoleSender().sendMessage("§8==========§7[§4ServerAPI§7]§8==========");
		Bukkit.getConsoleSender().sendMessage("§7Entwickler: §aTorben");
		Bukkit.getConsoleSender().sendMessage("§7Status: §4Deaktiviert");
		Bukkit.getConsoleSender().sendMessage("§8==========§7[§4ServerAPI§7]§8==========");
	}
	
	/**
	 * Joins the arguments with single spaces and turns each "&" into the "§" formatting character,
	 * e.g. ["Hi", "&aall"] becomes "Hi §aall". The message is framed by blank lines. Every branch
	 * returns true.
	 */
	public static boolean broadcast(String[] args, String label, Player player, String Prefix) {
		if(player.hasPermission("ServerAPI.broadcast")) {
			if (args.length == 0) {
				player.sendMessage(Prefix + "§7Bitte benutze: §7/broadcast <Nachricht>");
			}
			
			if (args.length > 0) {
				StringBuilder sb = new StringBuilder();

				for (int i = 0; i < args.length; i++) {
					if (i != 0) {
						sb.append(' ');
					}

					sb.append(args[i]);
				}
				
				String msg = sb.toString().replace("&", "§");
				Bukkit.broadcastMessage(" ");
				Bukkit.broadcastMessage(Prefix + " " + msg);
				Bukkit.broadcastMessage(" ");
				
				return true;
			}
		} else {
			player.sendMessage("§cKeine Berechtigung");
		}
		
		return true;
	}

	/**
	 * Operators pass even without the permission node.
	 */
	public static boolean chatclear(String[] args, String label, Player player, String Prefix) {
		if(player.hasPermission("ServerAPI.chatclear") || player.isOp()) {
			// x runs from 2 to 499, giving 498 blank lines that push older messages out of view
			// before the notice naming who cleared the chat.
			for(int x = 2; x < 500; x++) {
				Bukkit.broadcastMessage(" ");
			}
			Bukkit.broadcastMessage(Prefix + 
					"§cDer Chat wurde von §e" + player.getName() + " §cGeleert§8.");
			return true;
		} else {
			player.sendMessage("§cDu hast keine Rechte.");
			return true;
		}
	}
	
	/**
	 * Sends the prefixed message to player whenever target is non-null.
	 */
	public static void checkOnline(Player player, String msg, Player target, String Prefix) {
		if(target != null) {
			player.sendMessage(Prefix + msg);
		}else if(player == target) {
			player.sendMessage(Prefix + msg);
		} 
	}
	
	/**
	 * Checks run in order: missing target, target equal to the caller, then creative mode. Any
	 * other game mode only gets the ngm text.
	 */
	public static void disableFly(Player player, Player target, String msg, String Prefix,
			String ngm, String invalidplayer, String samename) {
		ArrayList<Player> fly = new ArrayList<>();
		if(target == null) {
			player.sendMessage(Prefix + invalidplayer);
		} else if(player == target) {
			player.sendMessage(Prefix + samename);
		} else if(target.getGameMode() == GameMode.CREATIVE) {
			fly.add(target);
			player.sendMessage(Prefix + msg);
			if(fly.contains(target)) {
				target.setFlying(false);
				target.setAllowFlight(false);
			}
			if(target.getGameMode() == GameMode.SURVIVAL) {
				fly.remove(target);
			}
		} else {
			player.sendMessage(Prefix + ngm);
		}
	}
	
	/**
	 * Reads the player from the event, not from the player parameter. Matching is a lowercase
	 * prefix test, so "/ver" also covers "/version" and "/VER".
	 */
	public static void disableCommands(Player player, PlayerCommandPreprocessEvent e, String msg, String Prefix, String noperm) {
		Player p = e.getPlayer();
		
		if(e.getMessage().toLowerCase().startsWith("/pl") 
				|| e.getMessage().toLowerCase().startsWith("/plugins")
				|| e.getMessage().toLowerCase().startsWith("/version")
				|| e.getMessage().toLowerCase().startsWith("/ver")
				|| e.getMessage().toLowerCase().startsWith("/help")
				|| e.getMessage().toLowerCase().startsWith("/icanhasbukkit")
				|| e.getMessage().toLowerCase().startsWith("/aac")
				|| e.getMessage().toLowerCase().startsWith("/ncp")
				|| e.getMessage().toLowerCase().startsWith("/spawnmob")
				|| e.getMessage().toLowerCase().startsWith("/help")
				|| e.getMessage().toLowerCase().startsWith("/mv help")){
                                 
			 // Bypass holders get msg and their command still runs. Everyone else gets noperm and
			 // the event is cancelled.
			 if(p.hasPermission("serverapi.bypasscommands")) {
				 p.sendMessage(Prefix + msg);
				return;
			 }  
		 
			 p.sendMessage(Prefix + noperm);
			 e.setCancelled(true);
		 }
	}
	
	/**
	 * Math.random() is in [0, 1), so the number ranges from 0 to 987653. For example, 0.5 gives
	 * "#493827". Nothing keeps the IDs unique.
	 */
	public static String generateBanID() {
		int i = (int)(Math.random() * 987654.0D);
		String id = "#" + i;
		System.out.println(id);
		return id;
	}
	
	public static String generateKickID() {
		// Same scheme with a range of 0 to 9998.
		int i = (int)(Math.random() * 9999.0D);
		String id = "#" + i;
		System.out.println(id);
		return id;
	}
	
	/**
	 * The folder and the file named by uuid are prepared before the target is checked.
	 */
	public static boolean kick(String[] args, Player player, String Prefix, Player target,
			String msg, String filename, UUID uuid, CommandSender sender, String targetname) {
		File file = new File("plugins//" + filename + "//" + uuid + ".yml");
		File ordner = new File("plugins//" + filename + "//");
		YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);
		Collection<? extends Player> players = Bukkit.getServer().getOnlinePlayers();
		String reason = "";
		
		if(!ordner.exists()) {
			// mkdir creates only the last path level, so the plugins folder must already exist.
			ordner.mkdir();
			Bukkit.getServer().getConsoleSender().sendMessage(Prefix + "§aOrdner \"plugins/" + filename + "/\" erstellt§8.");
		}
		
		if(!file.exists()) {
			try {
				file.createNewFile();
				Bukkit.getServer().getConsoleSender().sendMessage(Prefix + "§aDatei für den Spieler §c" + targetname + " §a wurde angelegt!");
			}catch (IOException e) {}
		}
		
		if(target == null) {
			return true;
		} else {
			// The reason is built from the arguments starting at index 1, each followed by a
			// space.
			for(int i = 1; i < args.length; i++) {
				reason += args[i] + " ";
			}
			
			// trim drops the trailing space. An empty result is replaced by the default text
			// below.
			reason = reason.trim().replace("&", "§");
			
			if(reason == null) {
				reason = "§cEs wurde kein Grund angegeben!";
			}else if(reason.isEmpty()) {
				reason = "§cEs wurde kein Grund angegeben!";
			}
			player.sendMessage(Prefix + msg + target.getName() + reason);
			
			// Matches online players by the uuid parameter, not by target. Each kick overwrites
			// the four ServerAPI keys, so the file keeps only the latest kick.
			for(Player p : players) {
				if(p.getUniqueId().equals(uuid)) {
					
					String gid = generateKickID();
					p.kickPlayer(Prefix + " \n\n\n" + "§eGrund§8: " + reason.trim() + "\n\n" + msg 
                            + "\n\n§aDeine Kick-ID§8: §9" + gid + "\n\n\n " + Prefix);
					
					configuration.set("ServerAPI.Von", sender.getName());
					configuration.set("ServerAPI.Grund", reason.trim());
					configuration.set("ServerAPI.Name", targetname);
					configuration.set("ServerAPI.KickID", gid);
					
					try {
						configuration.save(file);
						// Reads the saved values back from the configuration and echoes them to
						// the console.
						Bukkit.getServer().getConsoleSender().sendMessage(Prefix + "§aMit den Werten: " 
							+ configuration.getString("ServerAPI.Von") + " "
							+ configuration.getString("ServerAPI.Grund") + " "
							+ configuration.getString("ServerAPI.Name") + " "
							+ configuration.getString("ServerAPI.KickID"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return true;
	}
}
