// Stand-in for the Bukkit API: plugin.yml's fields.
package org.bukkit.plugin;

import java.util.List;
import java.util.Map;

public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(Map<String, Object> yml) {
		this.yml = yml;
	}

	public String getName() {
		return (String) yml.get("name");
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	/**
	 * Reads only the author key, unlike Bukkit, which also merges the authors list.
	 */
	public List<String> getAuthors() {
		return List.of((String) yml.get("author"));
	}
}
