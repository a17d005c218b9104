/*
 * Checks ServerAPI's static helpers on the stub Bukkit server, mostly through the messages each
 * stub player recorded. Before each test a fresh StubServer gets a creative operator, a creative
 * non-operator and a survival non-operator, so every message list starts empty. console captures
 * standard output for the plugin's enable and disable banners.
 */
package de.galbevel.server.api;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.StubPlayer;
import org.bukkit.StubServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ServerAPITest {
	static final String P = ServerAPI.ServerAPI_Prefix;
	static final String[] NONE = {};
	/**
	 * A new server for each test, since JUnit creates a test instance for each test method by
	 * default.
	 */
	StubServer server = new StubServer();
	StubPlayer op, creative, survival;

	@BeforeEach
	void start() {
		Bukkit.setServer(server);
		op = new StubPlayer(server, "Torben", true, GameMode.CREATIVE);
		creative = new StubPlayer(server, "Steve", false, GameMode.CREATIVE);
		survival = new StubPlayer(server, "Alex", false, GameMode.SURVIVAL);
		new File("plugins").mkdir();
	}

	/**
	 * Swaps standard output for an auto-flushing buffer while job runs, restores it in finally
	 * even when job throws, and returns what was printed.
	 */
	static String console(Runnable job) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			job.run();
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	void enableAndDisableWriteTheBanner() throws Exception {
		String main = YamlConfiguration.loadConfiguration(new File(getClass().getResource("/plugin.yml").toURI())).getString("main");
		JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		assertTrue(console(plugin::onEnable).contains("Aktiviert"));
		assertTrue(console(plugin::onDisable).contains("Deaktiviert"));
	}

	@Test
	void broadcast() {
		// StubPlayer lower-cases permission names on both sides, so this upper-case node matches.
		StubPlayer holder = new StubPlayer(server, "Holder", false, GameMode.SURVIVAL, "serverapi.BROADCAST");
		ServerAPI.broadcast(new String[] {"&aHallo", "Welt"}, "bc", holder, P);
		// The args are joined with a space, & colour codes become §, and the line is framed by
		// blank lines.
		assertEquals(asList(" ", P + " §aHallo Welt", " "), op.received);
		ServerAPI.broadcast(NONE, "bc", holder, P);
		ServerAPI.broadcast(NONE, "bc", survival, P);
		// Index 3 is the first reply after the three broadcast lines; op's size staying 3 shows
		// that the usage and refusal cases broadcast nothing.
		assertEquals(P + "§7Bitte benutze: §7/broadcast <Nachricht>", holder.received.get(3));
		assertEquals("§cKeine Berechtigung", survival.received.get(3));
		assertEquals(3, op.received.size());
	}

	@Test
	void chatclearByOperatorOrNodeHolderOnly() {
		// The sender is neither operator nor node holder: only the sender hears the refusal, and
		// nobody's chat is cleared.
		ServerAPI.chatclear(NONE, "cc", survival, P);
		assertEquals(asList("§cDu hast keine Rechte."), survival.received);
		assertTrue(creative.received.isEmpty());
		ServerAPI.chatclear(NONE, "cc", op, P);
		ServerAPI.chatclear(NONE, "cc", new StubPlayer(server, "Holder", false, GameMode.SURVIVAL, "ServerAPI.chatclear"), P);
		// The op's notice sits at 498 after blank lines and the holder's lands 499 lines later at
		// 997.
		assertEquals(" ", creative.received.get(497));
		assertEquals(P + "§cDer Chat wurde von §eTorben §cGeleert§8.", creative.received.get(498));
		assertEquals(P + "§cDer Chat wurde von §eHolder §cGeleert§8.", creative.received.get(997));
	}

	@Test
	void checkOnline() {
		ServerAPI.checkOnline(op, "online", survival, P);
		ServerAPI.checkOnline(op, "offline", null, P);
		assertEquals(asList(P + "online"), op.received);
	}

	@Test
	void disableFly() {
		// The four targets give, in turn, the success, not-creative, not-online and same-player
		// messages.
		for(StubPlayer target : new StubPlayer[] {creative, survival, null, op}) {
			ServerAPI.disableFly(op, target, "msg", P, "ngm", "invalid", "same");
		}
		assertEquals(asList(P + "msg", P + "ngm", P + "invalid", P + "same"), op.received);
		assertFalse(creative.isFlying() || creative.getAllowFlight());
		assertTrue(op.getAllowFlight());
	}

	@Test
	void disableCommandsCancelsListedCommandsWithoutBypass() {
		StubPlayer bypass = new StubPlayer(server, "Holder", false, GameMode.SURVIVAL, "serverapi.bypasscommands");
		// The capital P shows the command match ignores case.
		PlayerCommandPreprocessEvent denied = new PlayerCommandPreprocessEvent(survival, "/Plugins");
		PlayerCommandPreprocessEvent allowed = new PlayerCommandPreprocessEvent(bypass, "/plugins");
		PlayerCommandPreprocessEvent other = new PlayerCommandPreprocessEvent(survival, "/spawn");
		for(PlayerCommandPreprocessEvent e : asList(denied, allowed, other)) {
			ServerAPI.disableCommands(e.getPlayer(), e, "msg", P, "noperm");
		}
		assertTrue(denied.isCancelled());
		assertFalse(allowed.isCancelled() || other.isCancelled());
		assertEquals(asList(P + "noperm"), survival.received);
		assertEquals(asList(P + "msg"), bypass.received);
	}

	@Test
	void generateIdsInTheirRanges() {
		// Ban IDs are # with one to six digits, kick IDs # with one to four.
		assertTrue(ServerAPI.generateBanID().matches("#\\d{1,6}") && ServerAPI.generateKickID().matches("#\\d{1,4}"));
	}

	@Test
	void kickRemovesTheTargetAndRecordsIt() {
		UUID uuid = survival.getUniqueId();
		assertTrue(ServerAPI.kick(new String[] {"Alex", "&cSpam", "im", "Chat"}, op, P, survival, "msg ", "Kicks", uuid, op, "Alex"));
		assertFalse(server.getOnlinePlayers().contains(survival));
		// Prefix, given text, target name and the joined reason, in that order, with no space
		// added before the reason.
		assertEquals(P + "msg Alex§cSpam im Chat", op.received.get(0));
		YamlConfiguration record = YamlConfiguration.loadConfiguration(new File("plugins/Kicks/" + uuid + ".yml"));
		assertEquals("Torben §cSpam im Chat Alex", record.getString("ServerAPI.Von") + " "
				+ record.getString("ServerAPI.Grund") + " " + record.getString("ServerAPI.Name"));
		// The kick message carries the reason and the same KickID the record holds.
		assertTrue(survival.kickMessage.contains("§cSpam im Chat") && survival.kickMessage.contains(record.getString("ServerAPI.KickID")));
		ServerAPI.kick(new String[] {"Steve"}, op, P, creative, "msg ", "Kicks", creative.getUniqueId(), op, "Steve");
		assertTrue(creative.kickMessage.contains("§cEs wurde kein Grund angegeben!"));
	}

	@Test
	void kickOfAPlayerNotOnlineCreatesTheRecordFile() {
		UUID uuid = UUID.randomUUID();
		// A null target still returns true and writes the record.
		assertTrue(ServerAPI.kick(new String[] {"Notch"}, op, P, null, "msg", "Kicks", uuid, op, "Notch"));
		assertTrue(new File("plugins/Kicks/" + uuid + ".yml").exists());
	}
}
