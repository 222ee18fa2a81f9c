// Stand-in for Bukkit's file configuration: a configuration saved as YAML, with defaults to copy in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration extends ConfigurationSection {
	ConfigurationSection defaults;

	FileConfiguration(Map<String, Object> map) {
		super(map);
	}

	public void setDefaults(ConfigurationSection defaults) {
		this.defaults = defaults;
	}

	public FileConfiguration options() {
		return this;
	}

	/** Copies in each default value that is missing here. */
	public void copyDefaults(boolean copy) {
		if (copy && defaults != null)
			copy(defaults.getKeys(false), "");
	}

	private void copy(Iterable<String> keys, String prefix) {
		for (String key : keys) {
			Object value = defaults.get(prefix + key);
			if (value instanceof Map)
				copy(((Map<String, Object>) value).keySet(), prefix + key + ".");
			else if (get(prefix + key) == null)
				set(prefix + key, value);
		}
	}

	/** Creates the missing parent folders. */
	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file)) {
			new Yaml(options).dump(plain(map), writer);
		}
	}

	/** Item stacks as their type, amount and damage. */
	private static Object plain(Object o) {
		if (o instanceof ItemStack)
			return ((ItemStack) o).serialize();
		if (!(o instanceof Map))
			return o;
		Map<String, Object> copy = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet())
			copy.put(e.getKey(), plain(e.getValue()));
		return copy;
	}
}
