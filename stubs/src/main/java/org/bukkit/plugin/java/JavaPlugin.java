// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	final Map<?, ?> description = load(resource("plugin.yml"));
	final Map<String, Command> commands = new HashMap<>();
	final File file = new File("plugins/" + getName(), "config.yml");
	FileConfiguration config;

	@SuppressWarnings("unchecked")
	public JavaPlugin() {
		((Map<String, Map<String, List<String>>>) description.get("commands")).forEach((name, options) -> {
			Command command = new Command(name);
			commands.put(name, command);
			// Each command here must list aliases; in Bukkit they are optional.
			for (String alias : options.get("aliases")) commands.put(alias, command);
		});
	}

	public static Map<?, ?> load(InputStream in) {
		return new Yaml().load(in);
	}

	InputStream resource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	public String getName() {
		return (String) description.get("name");
	}

	public String getVersion() {
		return String.valueOf(description.get("version"));
	}

	public JavaPlugin getDescription() {
		return this;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig() {
		// A read or parse failure throws here; Bukkit logs it and keeps the configuration empty.
		try {
			config = new FileConfiguration(file.exists() ? load(new FileInputStream(file)) : null,
					new FileConfiguration(load(resource("config.yml")), null));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig() {
		if (file.exists()) return;
		file.getParentFile().mkdirs();
		try {
			Files.copy(resource("config.yml"), file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

}
