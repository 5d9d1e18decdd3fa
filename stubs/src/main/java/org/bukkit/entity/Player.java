// Stand-in for a Bukkit player.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	public Location location;
	public boolean op;
	public List<String> permissions;

	public Player(String name) {
		super(name);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.world;
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * Ignores op; in Bukkit an op also holds permissions whose default is op.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sendMessage("sound " + sound);
	}

}
