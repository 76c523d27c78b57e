// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new HashMap<>();

	public void load(InputStream in) {
		Map<String, Object> read = new Yaml().load(in);
		if (read != null) {
			values.putAll(read);
		}
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public FileConfiguration options() {
		return this;
	}

	/** Copying defaults matters only when saving, which the plugin never does. */
	public FileConfiguration copyDefaults(boolean value) {
		return this;
	}
}
