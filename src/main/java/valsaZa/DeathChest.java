/*
 * Restores death-chest state from chests.data on enable and writes it back on disable. On enable
 * it fills DeathChestChests' list of chest locations and PlayerDeathChest's map from player UUID
 * to items, registers the command, copies config defaults, finds the Vault economy and starts a
 * task that respawns missing stands. onDisable serializes both structures back under the chests
 * and players keys.
 */
package valsaZa;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class DeathChest extends JavaPlugin implements Listener {
	DeathChestChests deathChestChests = DeathChestChests.instance;
	DeathChestObjects deathChestObjects = DeathChestObjects.instance;
	PlayerDeathChest playerDeathChest = PlayerDeathChest.instance;

	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(new EventListener(this), this);
		

		// Every getDeathChestConfig() call reloads chests.data from disk, so each read here sees
		// the file's current contents.
		if (deathChestChests.getDeathChestConfig().get("chests") != null)
			deathChestChests.getDeathChests().addAll(deathChestChests.getDeathChestConfig().getStringList("chests"));

		if (deathChestChests.getDeathChestConfig().get("players") != null)
			for (String uuid : deathChestChests.getDeathChestConfig().getConfigurationSection("players")
					.getKeys(false)) {
				// Items are read from whatever keys sit under the player's section; onDisable
				// writes them as item0, item1 and so on.
				List<ItemStack> itemList = new ArrayList<ItemStack>();
				for (String item : deathChestChests.getDeathChestConfig()
						.getConfigurationSection("players." + uuid).getKeys(false)) {
					itemList.add(deathChestChests.getDeathChestConfig().getItemStack("players." + uuid + "." + item));
					Bukkit.getConsoleSender().sendMessage("Item: " + deathChestChests.getDeathChestConfig().getItemStack("players." + uuid + "." + item));
			        Bukkit.getConsoleSender().sendMessage("Item: players." + uuid + "." + item);
				}
				playerDeathChest.getPlayerChests().put(UUID.fromString(uuid), itemList);
			}
		// Once loaded, the players section is emptied, so the map in memory is the only copy until
		// onDisable writes it again.
		deathChestChests.getDeathChestConfig().set("players", null);;
		deathChestChests.saveDeathChestConfig();

		getCommand("deathchest").setExecutor(new DeathChestCommands());

		getConfig().options().copyDefaults(true);
		saveConfig();
		deathChestObjects.setupMessages();
		setupEconomy();
		// Runs on the main thread with no delay, then every 40 ticks.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				deathChestChests.checkMissingArmorStands();
			}
		}, 0, 40);
	}

	public void onDisable() {
		deathChestChests.getDeathChestConfig().set("chests", null);
		deathChestChests.getDeathChestConfig().set("players", null);	
		deathChestChests.saveDeathChestConfig();

		deathChestChests.getDeathChestConfig().set("chests", deathChestChests.getDeathChests());
		deathChestChests.saveDeathChestConfig();
		
		for (UUID uuid : playerDeathChest.getPlayerChests().keySet()) {
			int i = 0;
			for (ItemStack itemStack : playerDeathChest.getPlayerChests().get(uuid)) {
				deathChestChests.getDeathChestConfig().set("players." + uuid + ".item" + i, itemStack);
				// The save must follow each set, because the next getDeathChestConfig() call loads
				// a fresh copy from disk and would drop a value set but not yet saved.
				deathChestChests.saveDeathChestConfig();
				i++;
			}
		}
		deathChestChests.saveDeathChestConfig();
	}

	public static Economy economy = null;

	/**
	 * Stores the Vault provider in the static field that DeathChestEconemy reads, and returns
	 * false when none is registered.
	 */
	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager()
				.getRegistration(net.milkbowl.vault.economy.Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
		return (economy != null);
	}
	
	public String itemStackToString(ItemStack itemStack) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(itemStack);
		return stringBuilder.toString();
	}
}
