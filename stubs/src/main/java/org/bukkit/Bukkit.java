// Stand-in for Bukkit's static entry point: hands each call on to the stand-in server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}

	/** Null when no player of that name has joined. */
	public static OfflinePlayer getOfflinePlayer(String name) {
		return server.players.get(name);
	}

	public static OfflinePlayer getOfflinePlayer(UUID uuid) {
		for (Player p : server.players.values())
			if (p.getUniqueId().equals(uuid))
				return p;
		return null;
	}

	public static World getWorld(String name) {
		return server.world.getName().equals(name) ? server.world : null;
	}

	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, title);
	}
}
