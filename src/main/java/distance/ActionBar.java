package distance;

import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * The cast makes this work only on CraftBukkit 1.8 R3; any other Player throws ClassCastException.
 */
public class ActionBar {

	/**
	 * Shows the text on the player's action bar: a chat packet of type 2, sent through CraftBukkit.
	 */
	public static void sendActionBar(Player player, String text) {

		((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutChat(new ChatComponentText(text), (byte) 2));

	}

}
