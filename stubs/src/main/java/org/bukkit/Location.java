// Stand-in for Bukkit's Location.
package org.bukkit;

public class Location {

	public final World world;
	final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double distance(Location o) {
		if (o.world != world) throw new IllegalArgumentException("Different worlds");
		return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
	}

}
