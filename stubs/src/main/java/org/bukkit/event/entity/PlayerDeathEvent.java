// Stand-in for Bukkit's player death event: what falls is what is left in the drops.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends Event {
	final Player player;
	final List<ItemStack> drops;

	public PlayerDeathEvent(Player player, List<ItemStack> drops) {
		this.player = player;
		this.drops = drops;
	}

	public Player getEntity() {
		return player;
	}

	public List<ItemStack> getDrops() {
		return drops;
	}
}
