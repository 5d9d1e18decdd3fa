// Stand-in for Bukkit's YAML configuration.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {

	final Map<?, ?> data;
	final FileConfiguration defaults;

	public FileConfiguration(Map<?, ?> data, FileConfiguration defaults) {
		this.data = data;
		this.defaults = defaults;
	}

	public FileConfiguration options() {
		return this;
	}

	/**
	 * Ignores its argument; in Bukkit, true adds the defaults to this configuration's values.
	 */
	public FileConfiguration copyDefaults(boolean value) {
		return this;
	}

	Object get(String path) {
		Object value = data;
		for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

}
