// Stand-in for Bukkit's entity effects.
package org.bukkit;

public enum EntityEffect {
	FIREWORK_EXPLODE
}
