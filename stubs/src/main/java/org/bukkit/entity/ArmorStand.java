// Stand-in for Bukkit's armour stand.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;

public class ArmorStand extends Entity {
	boolean visible = true, customNameVisible, gravity = true;

	public ArmorStand(Location location) {
		super(EntityType.ARMOR_STAND, location);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setCustomNameVisible(boolean customNameVisible) {
		this.customNameVisible = customNameVisible;
	}

	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}

	/** The plug-in names each stand as it spawns it, so the spawn is printed here. */
	public void setCustomName(String name) {
		customName = name;
		Server.print("spawned: " + (visible ? "" : "invisible ") + "armour stand '" + name + "' at " + location);
	}
}
