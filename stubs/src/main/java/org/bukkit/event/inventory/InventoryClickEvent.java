// Stand-in for Bukkit's inventory click event: a click on a slot of the inventory the player has open.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	final Player player;
	final Inventory inventory;
	final int slot;

	public InventoryClickEvent(Player player, Inventory inventory, int slot) {
		this.player = player;
		this.inventory = inventory;
		this.slot = slot;
	}

	public Player getWhoClicked() {
		return player;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Inventory getClickedInventory() {
		return inventory;
	}

	public ItemStack getCurrentItem() {
		return inventory.getItem(slot);
	}

	/** Nothing is held on the cursor. */
	public ItemStack getCursor() {
		return new ItemStack(Material.AIR);
	}

	public int getSlot() {
		return slot;
	}
}
