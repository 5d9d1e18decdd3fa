// Stand-in for Bukkit's CommandSender: prints and keeps each line it is shown.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {

	final String name;
	public final List<String> lines = new ArrayList<>();

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String line) {
		System.out.println(name + ": " + line);
		lines.add(line);
	}

}
