// Stand-in for Vault's economy: each player's balance, kept in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class Economy {
	final Map<UUID, Double> balances = new HashMap<>();

	public double getBalance(OfflinePlayer player) {
		return balances.getOrDefault(player.getUniqueId(), 0.0);
	}

	/** Refuses a negative amount; a balance may go below 0. */
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		if (amount < 0)
			return new EconomyResponse(false);
		balances.put(player.getUniqueId(), getBalance(player) - amount);
		return new EconomyResponse(true);
	}

	public void depositPlayer(OfflinePlayer player, double amount) {
		balances.put(player.getUniqueId(), getBalance(player) + amount);
	}
}
