// Stand-in for Bukkit's player interact event.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

/**
 * Unlike Bukkit's event, this one carries no item or block face.
 */
public class PlayerInteractEvent extends Event {
	final Player player;
	final Action action;
	final Block block;

	public PlayerInteractEvent(Player player, Action action, Block block) {
		this.player = player;
		this.action = action;
		this.block = block;
	}

	public Player getPlayer() {
		return player;
	}

	public Action getAction() {
		return action;
	}

	public Block getClickedBlock() {
		return block;
	}
}
