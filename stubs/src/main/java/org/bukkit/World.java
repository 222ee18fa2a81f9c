// Stand-in for a Bukkit world: the blocks that were set (AIR elsewhere) and the entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {
	final String name;
	/** Block type by "x,y,z". */
	public final Map<String, Material> blocks = new HashMap<>();
	final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Entity> getEntities() {
		return entities;
	}

	/** Armour stands are the only entities spawned. */
	public Entity spawnEntity(Location l, EntityType type) {
		ArmorStand armorStand = new ArmorStand(l);
		entities.add(armorStand);
		return armorStand;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}
}
