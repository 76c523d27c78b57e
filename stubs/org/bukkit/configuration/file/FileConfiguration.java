// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new HashMap<>();

	public void load(InputStream in) {
		values.putAll(new Yaml().load(in));
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	/**
	 * Gives the configuration itself, not Bukkit's separate options object.
	 */
	public FileConfiguration options() {
		return this;
	}

	/** Only saving uses it; the plugin never saves. */
	public FileConfiguration copyDefaults(boolean value) {
		return this;
	}
}
