// Stand-in for a Minecraft 1.8 CraftBukkit server and its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	public final CommandSender console = new CommandSender("console");
	final Map<String, Player> players = new HashMap<>();
	final Map<String, World> worlds = new HashMap<>();
	final Map<Runnable, long[]> tasks = new HashMap<>();
	final Map<Runnable, JavaPlugin> owners = new HashMap<>();
	final List<Listener> listeners = new ArrayList<>();
	public final JavaPlugin plugin;
	long tick;

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) server.line(line);
		server.stop();
	}

	public Server() throws Exception {
		Bukkit.server = this;
		plugin = (JavaPlugin) Class.forName((String) JavaPlugin.load(getClass().getClassLoader().getResourceAsStream("plugin.yml")).get("main")).newInstance();
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
	}

	public void line(String line) throws Exception {
		String[] w = line.trim().split(" +");
		switch (w[0]) {
		case "join":
			Player player = new CraftPlayer(w[1]);
			player.location = location(w);
			player.op = w.length > 6 && w[6].equals("op");
			player.permissions = Arrays.asList(w).subList(player.op ? 7 : 6, w.length);
			players.put(w[1].toLowerCase(), player);
			break;
		case "tp":
			getPlayer(w[1]).location = location(w);
			break;
		case "quit":
			PlayerQuitEvent event = new PlayerQuitEvent(players.remove(w[1].toLowerCase()));
			// Calls every @EventHandler method with the quit event, whatever its parameter type;
			// Bukkit picks handlers by event type.
			for (Listener listener : listeners)
				for (Method method : listener.getClass().getMethods())
					if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, event);
			break;
		case "tick":
			for (int n = Integer.parseInt(w[1]); n > 0; n--, tick++)
				tasks.forEach((task, time) -> {
					if (time[0] <= tick) {
						time[0] += time[1];
						task.run();
					}
				});
			break;
		case "as":
			dispatch(getPlayer(w[1]), Arrays.copyOfRange(w, 2, w.length));
			break;
		default:
			dispatch(console, w);
		}
	}

	Location location(String[] w) {
		return new Location(worlds.computeIfAbsent(w[2], name -> new World()), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]));
	}

	void dispatch(CommandSender sender, String[] w) {
		Command command = plugin.getCommand(w[0].toLowerCase());
		if (command == null) sender.sendMessage("Unknown command.");
		else command.executor.onCommand(sender, command, w[0], Arrays.copyOfRange(w, 1, w.length));
	}

	/**
	 * Needs the whole name, in any case; Bukkit also accepts the start of an online player's name.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	/**
	 * Returns no task id, unlike Bukkit. Scheduling the same Runnable again replaces its timing
	 * instead of adding a second task.
	 */
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] { tick + delay, period });
		owners.put(task, plugin);
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.keySet().removeIf(task -> owners.get(task) == plugin);
	}

	/**
	 * Ignores the plugin; Bukkit registers the handlers under it.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

}
