// Stand-in for Minecraft 1.8's text component.
package net.minecraft.server.v1_8_R3;

public class ChatComponentText {

	final String text;

	public ChatComponentText(String text) {
		this.text = text;
	}

}
