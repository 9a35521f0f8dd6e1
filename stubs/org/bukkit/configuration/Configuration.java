// Stand-in for the Bukkit API.
package org.bukkit.configuration;

import java.util.Map;

public class Configuration {
	public final Map<String, Object> values;

	public Configuration(Map<String, Object> values) {
		this.values = values;
	}

	public boolean getBoolean(String path, boolean def) {
		// The key is looked up flat, whereas Bukkit splits dotted paths into sections.
		Object value = values.get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}
}
