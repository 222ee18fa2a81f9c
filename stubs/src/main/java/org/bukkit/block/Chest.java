// Stand-in for Bukkit's chest block state.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
	Chest(Block block) {
		super(block);
	}

	/** 54 slots when a horizontal neighbour is a chest too, else 27. */
	public Inventory getInventory() {
		int size = 27;
		for (int[] d : new int[][] { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } })
			if (getLocation().add(d[0], 0, d[1]).getBlock().getType() == Material.CHEST)
				size = 54;
		return new Inventory(size, "Chest");
	}
}
