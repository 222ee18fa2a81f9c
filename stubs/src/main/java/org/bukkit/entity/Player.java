// Stand-in for a Bukkit player: its permissions, inventory, open inventory and the messages it gets.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender, OfflinePlayer {
	final String name;
	final PlayerInventory inventory = new PlayerInventory();
	public boolean op, sneaking;
	public final Set<String> permissions = new HashSet<>();
	public final List<String> messages = new ArrayList<>();
	/** The inventory it has open, or null. */
	public Inventory open;

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	/** The same for a name at every start, as on an offline-mode server. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean isOnline() {
		return true;
	}

	public Player getPlayer() {
		return this;
	}

	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public boolean isOp() {
		return op;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Opening fires no InventoryOpenEvent here, unlike Bukkit.
	 */
	public void openInventory(Inventory inventory) {
		open = inventory;
		Server.print(name + " opens " + inventory);
	}

	/**
	 * Closing fires no InventoryCloseEvent here, unlike Bukkit, which calls one before the
	 * inventory shuts.
	 */
	public void closeInventory() {
		if (open != null)
			Server.print(name + " closes '" + open.getName() + "'");
		open = null;
	}

	public void sendMessage(String message) {
		messages.add(message);
		Server.print("[" + name + "] " + message);
	}
}
