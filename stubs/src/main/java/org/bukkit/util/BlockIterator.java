// Stand-in for Bukkit's block iterator: the blocks along a player's line of sight, from its eyes.
package org.bukkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockIterator implements Iterator<Block> {
	final Iterator<Block> blocks;

	/** Yaw 0 looks at +z, a positive pitch looks down. */
	public BlockIterator(Player player, int range) {
		Location eye = player.getLocation().add(0, 1.62, 0);
		double yaw = Math.toRadians(eye.yaw), pitch = Math.toRadians(eye.pitch);
		double dx = -Math.sin(yaw) * Math.cos(pitch), dy = -Math.sin(pitch), dz = Math.cos(yaw) * Math.cos(pitch);
		List<Block> list = new ArrayList<>();
		Location last = null;
		for (double d = 0; d <= range; d += 0.05) {
			Block block = new Location(eye.getWorld(), eye.x + dx * d, eye.y + dy * d, eye.z + dz * d).getBlock();
			if (!block.getLocation().equals(last))
				list.add(block);
			last = block.getLocation();
		}
		blocks = list.iterator();
	}

	public boolean hasNext() {
		return blocks.hasNext();
	}

	public Block next() {
		return blocks.next();
	}
}
