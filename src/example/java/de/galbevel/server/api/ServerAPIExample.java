/*
 * Runs ServerAPI's calls once on the stub Bukkit server and prints the outcome. It installs a
 * StubServer, creates an operator and two other players, reflectively enables the plugin class
 * that plugin.yml names as main, and calls the API methods as those players. It then disables the
 * plugin and prints each player's non-blank messages, Alex's kick message and the kick record
 * file.
 */
package de.galbevel.server.api;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.StubPlayer;
import org.bukkit.StubServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plays the Bukkit server on the stand-in in stubs/, then a plugin whose handlers call ServerAPI.
 */
public class ServerAPIExample {

	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer();
		Bukkit.setServer(server);
		// Each StubPlayer adds itself to the server's online list in its constructor, so all three
		// are online from here on.
		StubPlayer admin = new StubPlayer(server, "Torben", true, GameMode.CREATIVE);
		StubPlayer steve = new StubPlayer(server, "Steve", false, GameMode.CREATIVE);
		StubPlayer alex = new StubPlayer(server, "Alex", false, GameMode.SURVIVAL);
		new File("plugins").mkdir();
		// new File(URI) accepts only a file: URI, so plugin.yml must lie as a plain file on the
		// class path.
		String main = YamlConfiguration.loadConfiguration(new File(ServerAPIExample.class.getResource("/plugin.yml").toURI())).getString("main");
		JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		plugin.onEnable();

		String prefix = ServerAPI.ServerAPI_Prefix;
		ServerAPI.broadcast(new String[] {"&aHallo", "Welt"}, "broadcast", admin, prefix);
		ServerAPI.chatclear(args, "chatclear", steve, prefix);
		ServerAPI.chatclear(args, "chatclear", admin, prefix);
		ServerAPI.checkOnline(admin, "§aAlex ist online.", alex, prefix);
		ServerAPI.disableFly(admin, steve, "§aFlugmodus aus.", prefix, "§cNicht im Kreativmodus.", "§cNicht online.", "§cDas bist du.");
		for(StubPlayer p : new StubPlayer[] {steve, admin}) {
			PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(p, "/plugins");
			ServerAPI.disableCommands(p, e, "§aErlaubt.", prefix, "§cVerboten.");
			System.out.println("/plugins von " + p.getName() + " abgebrochen: " + e.isCancelled());
		}
		ServerAPI.generateBanID();
		ServerAPI.kick(new String[] {"Alex", "&cSpam", "im", "Chat"}, admin, prefix, alex, "§aGekickt: §e", "Kicks", alex.getUniqueId(), admin, "Alex");
		plugin.onDisable();

		for(StubPlayer p : new StubPlayer[] {admin, steve, alex}) {
			System.out.println("\n" + p.getName() + " hat erhalten:");
			// Blank lines are dropped, such as the spacer lines of a broadcast and of a chat
			// clear.
			p.received.stream().filter(m -> !m.trim().isEmpty()).forEach(System.out::println);
		}
		System.out.println("\nAlex wurde gekickt mit:\n" + alex.kickMessage);
		System.out.println("\nplugins/Kicks/" + alex.getUniqueId() + ".yml:");
		// Decoded as UTF-8 so the § colour marks print intact.
		System.out.print(new String(Files.readAllBytes(new File("plugins/Kicks/" + alex.getUniqueId() + ".yml").toPath()), "UTF-8"));
	}
}
