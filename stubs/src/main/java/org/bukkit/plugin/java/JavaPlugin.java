// Stand-in for Bukkit's JavaPlugin: the plug-in's base class, with its commands and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {
	FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public PluginCommand getCommand(String name) {
		return getServer().getPluginCommand(name);
	}

	/** plugins/NAME/config.yml, with the jar's config.yml as its defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(configFile());
			// Throws without a config.yml resource; Bukkit then loads no defaults.
			config.setDefaults(YamlConfiguration
					.loadConfiguration(new InputStreamReader(getClass().getClassLoader().getResourceAsStream("config.yml"))));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	File configFile() {
		return new File("plugins/" + getServer().pluginName + "/config.yml");
	}
}
