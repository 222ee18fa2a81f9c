// Stand-in for Bukkit's offline player.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	UUID getUniqueId();

	boolean isOnline();

	Player getPlayer();
}
