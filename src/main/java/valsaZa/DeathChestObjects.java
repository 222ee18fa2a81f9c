/*
 * Loads and holds the plugin's two YAML files under plugins/DeathChest. messages.yml is read once
 * by setupMessages and kept in memory, so setupMessages must run before getMessages,
 * reloadMessages or saveMessages, which use the file and configuration it sets. config.yml is not
 * cached: getConfig, reloadConfig and saveConfig each re-read it from disk. One shared instance is
 * reached through the static field.
 */
package valsaZa;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DeathChestObjects {

	/**
	 * Private so that every caller shares the single instance below.
	 */
	private DeathChestObjects() {}
	
	public static DeathChestObjects instance = new DeathChestObjects();
	
	File file;
	File folder;
	FileConfiguration fileConfiguration;
	
	File cfile;
	FileConfiguration cFileConfiguration;
	
	public void setupMessages() {
		folder = new File("plugins/DeathChest");
		file = new File(folder + "/messages.yml");
	
		fileConfiguration = YamlConfiguration.loadConfiguration(file); 
		
		// A missing messages.yml loads as an empty configuration, so the five default messages are
		// filled in only on first run.
		if(!file.exists()) {
            fileConfiguration.set("no-death-chest", "&cYou do not have a DeathChest at the moment");
            fileConfiguration.set("playerInventory-not-empty", "&cPlease empty your inventory.");
            fileConfiguration.set("not-enough-money", "&cYou do not have enough money to buy your items back");
            fileConfiguration.set("bought-items-successfully", "&aYou got your items back");
            fileConfiguration.set("items-remove", "&cYour DeathChest have bin cleared");
        }	                
		// Runs even when the file exists, so the first run creates messages.yml with the defaults
		// and later runs write the loaded contents back.
		saveMessages();
	}

	public FileConfiguration getMessages() {
		return fileConfiguration;
	}

	public void reloadMessages() {
		fileConfiguration = YamlConfiguration.loadConfiguration(file);
	}

	public void saveMessages() {
		try {
			fileConfiguration.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	
	/**
	 * Reads config.yml from disk on every call, so file edits show up at once and each call
	 * returns a new configuration object.
	 */
	public FileConfiguration getConfig() {
		folder = new File("plugins/DeathChest");
		cfile = new File(folder + "/config.yml");
		cFileConfiguration = YamlConfiguration.loadConfiguration(cfile); 
		
		return cFileConfiguration;
	}
	public void reloadConfig() {
		folder = new File("plugins/DeathChest");
		cfile = new File(folder + "/config.yml");
		cFileConfiguration = YamlConfiguration.loadConfiguration(cfile); 
		
		YamlConfiguration.loadConfiguration(cfile);
	}
	public void saveConfig() {
		
		folder = new File("plugins/DeathChest");
		cfile = new File(folder + "/config.yml");
		cFileConfiguration = YamlConfiguration.loadConfiguration(cfile); 
		
		try {
			cFileConfiguration.save(cfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
