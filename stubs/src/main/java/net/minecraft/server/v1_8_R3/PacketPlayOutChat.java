// Stand-in for Minecraft 1.8's chat packet.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat {

	final ChatComponentText component;
	final byte type;

	public PacketPlayOutChat(ChatComponentText component, byte type) {
		this.component = component;
		this.type = type;
	}

}
