// Stand-in for a Bukkit entity: its type, its own copy of its location and its custom name.
package org.bukkit.entity;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.Server;

public class Entity {
	final EntityType type;
	Location location;
	String customName;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
	}

	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Location location) {
		this.location = location.clone();
	}

	public String getName() {
		return customName != null ? customName : type.name();
	}

	public void remove() {
		location.getWorld().getEntities().remove(this);
		Server.print("removed: " + getName() + " at " + location);
	}

	public void playEffect(EntityEffect effect) {
		Server.print("effect: " + effect + " at " + getName() + " " + location);
	}
}
