/*
 * Runs the plugin's sd and pd commands (and their long names) through the stub Server and checks
 * what players and the console are sent. Each test deletes the config file and starts a fresh
 * Server, which loads and enables the plugin named in plugin.yml. It then sends join, tp, tick,
 * quit and as lines. expect compares everything one player was sent, in order. The spawn is always
 * (0, 64, 0).
 */
package distance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class MainTest {

	/**
	 * NO is the line the stub Player records for a played sound, so a refused command shows up as
	 * its error line followed by this one.
	 */
	static final String OK = "§2[Distance] §7", ERROR = "§4[Distance] §c", NO = "sound VILLAGER_NO";

	File config = new File("plugins/Distance/config.yml");
	Server server;

	@Before
	public void removeConfig() {
		// Each test starts with no config file, so the first test can check that starting the
		// plugin creates one.
		config.delete();
	}

	void start(String... lines) throws Exception {
		server = new Server();
		for (String line : lines) server.line(line);
	}

	void expect(String name, String... lines) {
		assertEquals(Arrays.asList(lines), server.getPlayer(name).lines);
	}

	@Test
	public void enableWritesConfigAndDisableStopsTheActionBar() throws Exception {
		start("join Steve world 3 64 4 op", "as Steve sd");
		assertTrue(config.exists());
		int[] runs = { 0 };
		// cancelTasks matches owners by identity, so it cannot remove this task on behalf of
		// server.plugin. With delay 0 and period 1, tick 5 then runs it at ticks 0 to 4, five
		// times.
		server.scheduleSyncRepeatingTask(new Main(), () -> runs[0]++, 0, 1);
		server.stop();
		server.line("tick 5");
		expect("Steve", OK + "Action bar on");
		assertEquals(5, runs[0]);
	}

	@Test
	public void spawnDistanceTogglesTheActionBar() throws Exception {
		start("join Steve world 3 64 4 distance.spawn.own", "as Steve sd", "tick 6", "tp Steve world 6 72 8", "tick 5",
				"as Steve spawndistance", "tick 5");
		// Steve at (3, 64, 4) is √(9 + 0 + 16) = 5.0 from spawn; after the tp to (6, 72, 8) he is
		// √(36 + 64 + 64) ≈ 12.81.
		String bar = "action bar Spawn is §65.0 §7blocks away";
		expect("Steve", OK + "Action bar on", bar, bar, bar.replace("5.0", "12.81"), OK + "Action bar off");
		server.line("as Steve sd");
		server.line("quit Steve");
		assertTrue(((Main) server.plugin).players.isEmpty());
	}

	@Test
	public void spawnDistanceInChatWhenActionBarIsOff() throws Exception {
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), "ActionBarMessage: false".getBytes());
		start("join Steve world 3 64 4 op", "as Steve sd", "tick 5");
		expect("Steve", OK + "Spawn is §65.0 §7blocks away");
	}

	@Test
	public void spawnDistanceOfAnotherPlayerInTheirWorld() throws Exception {
		start("join Steve world 3 64 4 distance.spawn.others", "join Alex nether 0 64 -7", "as Steve sd alex");
		expect("Steve", OK + "Alex is 7.0 blocks from spawn");
	}

	@Test
	public void playerDistanceUnlessBypassedOrInAnotherWorld() throws Exception {
		start("join Steve world 0 64 0 distance.player", "join Alex world 3 64 4", "join Jeb world 0 64 0 distance.player.bypass",
				"join Eve nether 0 64 0", "as Steve pd Alex", "as Steve playerdistance Jeb", "as Steve pd Eve");
		expect("Steve", OK + "Alex is 5.0 blocks away", ERROR + "Jeb cannot be measured", NO, ERROR + "Player in another world", NO);
	}

	@Test
	public void refusals() throws Exception {
		start("join Steve world 0 64 0 distance.spawn.others distance.player", "join Alex world 0 64 0", "as Alex sd",
				"as Alex sd Steve", "as Alex pd Steve", "as Steve sd Nobody", "as Steve pd Nobody", "as Steve sd Alex Steve",
				"as Steve pd", "sd", "pd Steve");
		String none = ERROR + "No permission", offline = ERROR + "Player not online", usage = ERROR + "Wrong Usage! Use: §6/";
		// Alex holds no permission, so each of his three commands is refused with a sound.
		expect("Alex", none, NO, none, NO, none, NO);
		expect("Steve", offline, NO, offline, NO, usage + "sd <Player>", NO, usage + "pd <Player>", NO);
		// Index 0 is left out; only the replies to the console's bare sd and pd are compared.
		assertEquals(Arrays.asList(ERROR + "This Command is only for Player!", ERROR + "This command is only for Players."),
				server.console.lines.subList(1, 3));
	}

}
