// Stand-in for Bukkit's configuration section: nested maps read and written by dotted paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

@SuppressWarnings("unchecked")
public class ConfigurationSection {
	protected final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	public Object get(String path) {
		Object o = map;
		for (String key : path.split("\\.")) {
			if (!(o instanceof Map))
				return null;
			o = ((Map<String, Object>) o).get(key);
		}
		return o;
	}

	/** Creates the sections on the path; null removes the value. */
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> m = map;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(m.get(keys[i]) instanceof Map))
				m.put(keys[i], new LinkedHashMap<String, Object>());
			m = (Map<String, Object>) m.get(keys[i]);
		}
		if (value == null)
			m.remove(keys[keys.length - 1]);
		else
			m.put(keys[keys.length - 1], value);
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object o = get(path);
		return o instanceof Map ? new ConfigurationSection((Map<String, Object>) o) : null;
	}

	/** The keys of this section itself; only shallow lists are asked for. */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public int getInt(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}

	public double getDouble(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object o = get(path);
		if (o instanceof List)
			for (Object e : (List<Object>) o)
				list.add(String.valueOf(e));
		return list;
	}

	/** An item stack set here, or one read back from its type, amount and damage. */
	public ItemStack getItemStack(String path) {
		Object o = get(path);
		if (o instanceof Map)
			return ItemStack.deserialize((Map<String, Object>) o);
		return o instanceof ItemStack ? (ItemStack) o : null;
	}
}
