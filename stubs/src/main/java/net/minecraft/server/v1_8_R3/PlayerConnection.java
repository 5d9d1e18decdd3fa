// Stand-in for Minecraft 1.8's connection to a client.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

public class PlayerConnection {

	final Player player;

	PlayerConnection(Player player) {
		this.player = player;
	}

	/**
	 * This stub records a chat line, unlike Minecraft, which sends the packet.
	 */
	public void sendPacket(PacketPlayOutChat packet) {
		player.sendMessage((packet.type == 2 ? "action bar " : "") + packet.component.text);
	}

}
