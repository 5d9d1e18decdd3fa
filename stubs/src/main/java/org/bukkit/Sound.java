// Stand-in for Bukkit 1.8's sounds.
package org.bukkit;

public enum Sound {
	VILLAGER_NO
}
