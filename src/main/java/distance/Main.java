/*
 * Bukkit plugin that reports rounded distances: a player's own distance to their world's spawn,
 * another online player's distance to their world's spawn, and the distance between two players in
 * the same world. The two commands run through onCommand, which checks permissions and argument
 * counts and fills the message templates from the Messages section of the config. When
 * ActionBarMessage is true, /spawndistance with no argument adds or removes the sender in the
 * shared players list. A repeating task then pushes that player's spawn distance to the action bar
 * four times a second. onQuit and onDisable remove entries from that list.
 */
package distance;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor, Listener {

	/**
	 * Both prefixes are read and colour-translated once, when the plugin instance is created, so a
	 * later config reload does not change them.
	 */
	String prefix = ChatColor.translateAlternateColorCodes('&',
			getConfig().getString("Messages.NormalPrefix"));

	String rprefix = ChatColor.translateAlternateColorCodes('&',
			getConfig().getString("Messages.ErrorPrefix"));

	/**
	 * Players who have the live action-bar display switched on. Entries are only added when
	 * absent, so there are no duplicates.
	 */
	ArrayList<Player> players = new ArrayList<Player>();

	@Override
	public void onDisable() {

		players.clear();

		Bukkit.getScheduler().cancelTasks(this);

		Bukkit.getConsoleSender()
				.sendMessage(
						"§4[§c" + getDescription().getName() + "§4] " + "§6"
								+ "v" + getDescription().getVersion() + " is now disabled.");

	}

	@Override
	public void onEnable() {

		//Execution
		getCommand("spawndistance").setExecutor(this);
		getCommand("playerdistance").setExecutor(this);
		//Events
		Bukkit.getPluginManager().registerEvents(this, this);

		// The bundled config is written only if none exists yet; the defaults are copied and the
		// file is re-read so missing keys still resolve.
		saveDefaultConfig();
		getConfig().options().copyDefaults(true);
		reloadConfig();

		Bukkit.getConsoleSender()
				.sendMessage(
						"§2[§a" + getDescription().getName() + "§2] " + "§6"
								+ "v" + getDescription().getVersion() + " is now enabled.");

		// Runs on the main thread with no initial delay and then every 5 ticks.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

			@SuppressWarnings("deprecation")
			@Override
			public void run() {

				for (Player pl : Bukkit.getOnlinePlayers()) {

					// Only players who switched the display on with /spawndistance get an update.
					if (players.contains(pl)) {

						// From the world spawn to pl(player)

						Location spawn = pl.getWorld().getSpawnLocation();
						Location ploc = pl.getLocation();

						Double distance = ploc.distance(spawn);

						// Rounds to two decimals, for example 12.3456 becomes 1234.56, then 1235,
						// then 12.35.
						distance = ((double) Math.round(distance * 100)) / 100;

						// The flag is checked on every run, so tracked players stop getting
						// updates while it is false.
						if(getConfig().getBoolean("ActionBarMessage")){

							ActionBar.sendActionBar(pl,
									ChatColor.translateAlternateColorCodes('&',
											getConfig().getString("Messages.DistanceMessage")).replaceAll("%distance%",
											String.valueOf(distance)));

						}


					}
				}

			}
		}, 0, 5 /**5 Ticks = 1/4 sec**/ );

	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label,
			String[] args) {

		if(cmd.getName().equalsIgnoreCase("spawndistance") || cmd.getName().equalsIgnoreCase("sd")){


			//From me to the world spawn


			if(cs instanceof Player){

				Player p = (Player) cs;

				if(args.length == 0){


					// Operators pass without holding the permission node.
					if(p.isOp() || p.hasPermission("distance.spawn.own")){

						Location spawn = p.getWorld().getSpawnLocation();
						Location ploc = p.getLocation();

						Double distance = ploc.distance(spawn);

						distance = ((double) Math.round(distance * 100)) / 100;

						if(getConfig().getBoolean("ActionBarMessage")){

							// With the action bar enabled, the command acts as a switch, and the
							// distance is shown by the repeating task rather than here.
							if(players.contains(p)){

								players.remove(p);

								p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&',
										getConfig().getString("Messages.DisabledMessage")));

							} else {

								players.add(p);

								p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&',
										getConfig().getString("Messages.EnabledMessage")));

							}

						} else {

								// Without the action bar, the distance is sent once as a chat
								// message.
								p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&',
										getConfig().getString("Messages.DistanceMessage")).replaceAll("%distance%", String.valueOf(distance)));


						}


					} else {

						p.sendMessage(rprefix + ChatColor.translateAlternateColorCodes('&',
								getConfig().getString("Messages.NoPermissions")));

						p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1L, 1L);

					}

					
				} else if(args.length == 1){


					// Looking up another player needs a separate permission from checking your own
					// distance.
					if(p.isOp() || p.hasPermission("distance.spawn.others")){

						// Returns null when no online player matches the name, and that case is
						// handled below.
						Player target = Bukkit.getServer().getPlayer(args[0]);

						if(target != null){

							// From target to the spawn of the target's world
							Location spawn = target.getWorld().getSpawnLocation();
							Location ploc = target.getLocation();

							Double distance = ploc.distance(spawn);

							distance = ((double) Math.round(distance * 100)) / 100;

							p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&',
									getConfig().getString("Messages.DistanceFromPlayerMessage")).
									replaceAll("%distance%", String.valueOf(distance)).
									replaceAll("%player%", target.getName()));

						} else {

							p.sendMessage(rprefix + ChatColor.translateAlternateColorCodes('&',
									getConfig().getString("Messages.PlayerNotOnline")));

							p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1L, 1L);

						}

					} else {

						p.sendMessage(rprefix + ChatColor.translateAlternateColorCodes('&',
								getConfig().getString("Messages.NoPermissions")));

						p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1L, 1L);
					}

				} else {

					// Two or more arguments end up here.
					p.sendMessage(rprefix + "Wrong Usage! Use: §6/sd <Player>");

					p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1L, 1L);
				}

			} else {

				// Console senders have no location, so the command is refused.
				cs.sendMessage(rprefix + "This Command is only for Player!");

			}

		} else if(cmd.getName().equalsIgnoreCase("playerdistance") || cmd.getName().equalsIgnoreCase("pd")){


			// From me (Player) to target (playernamearg)
			// Player to Player


			if(args.length == 1){

				if(cs instanceof Player){

						Player p = (Player) cs;

						if(p.isOp() || p.hasPermission("distance.player")){


							Player target = Bukkit.getServer().getPlayer(args[0]);

							if(target != null){

								// Targets who are operators or who hold the bypass node are
								// shielded, and the sender's own permissions do not override this.
								if(target.isOp() || target.hasPermission("distance.player.bypass")){


									p.sendMessage(rprefix + ChatColor.translateAlternateColorCodes('&',
											getConfig().getString("Messages.PlayerBypass")).replaceAll("%player%", target.getName()));

									p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1L, 1L);

								} else {

									Location pl = p.getLocation();
									Location tl = target.getLocation();

									World pw = p.getWorld();
									World tw = target.getWorld();

									// Location.distance throws when the two locations are in
									// different worlds, so the world check has to come first.
									if(tw.equals(pw)){

										double distance = pl.distance(tl);
										// Same two-decimal rounding as above, written with a
										// double divisor.
										distance = Math.round(distance*100)/100.0;

										p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&',
																	getConfig().getString("Messages.PlayerTarget")).
																	replaceAll("%player%", target.getName()).
																	replaceAll("%distance%", String.valueOf(distance)));
									} else {

										p.sendMessage(rprefix + ChatColor.translateAlternateColorCodes('&',
												getConfig().getString("Messages.NotSameWorld")));

										p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1L, 1L);

									}

								
								}

							} else {

								p.sendMessage(rprefix + ChatColor.translateAlternateColorCodes('&',
										getConfig().getString("Messages.PlayerNotOnline")));

								p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1L, 1L);

							}

						} else {

							p.sendMessage(rprefix + ChatColor.translateAlternateColorCodes('&',
									getConfig().getString("Messages.NoPermissions")));

							p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1L, 1L);

						}


				} else {

					cs.sendMessage(rprefix + "This command is only for Players.");

				}

				
			} else {

				// Any argument count other than one is rejected, and the sound is played only if
				// the sender is a player.
				cs.sendMessage(rprefix + "Wrong Usage! Use: §6/pd <Player>");

				if(cs instanceof Player){

					Player p = (Player) cs;

					p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1L, 1L);

				}
				
				

			}

		}
		
		// Returning true keeps Bukkit from also printing the command's usage text.
		return true;
		
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e){

		Player p = e.getPlayer();

		// Removing the player on quit keeps the action-bar list limited to players who are
		// currently online.
		if(players.contains(p)){

			players.remove(p);

		}

	}
	
}
