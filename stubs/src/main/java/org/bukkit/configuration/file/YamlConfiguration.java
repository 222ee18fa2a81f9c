// Stand-in for Bukkit's YAML configuration: read through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	YamlConfiguration(Map<String, Object> map) {
		super(map == null ? new LinkedHashMap<String, Object>() : map);
	}

	/** A missing file loads as an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = new FileReader(file)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			return new YamlConfiguration(null);
		}
	}

	/**
	 * Bad YAML throws here; Bukkit logs it and returns an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(Reader reader) {
		return new YamlConfiguration(new Yaml().<Map<String, Object>>load(reader));
	}
}
