/*
 * Charges a player the configured chest cost through the Vault economy set up by DeathChest, and
 * tells the player the result if they are online. The result is true only when the withdrawal
 * succeeded.
 */
package valsaZa;

import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;

public class DeathChestEconemy {
	private DeathChestEconemy() {}

	public static DeathChestEconemy instance = new DeathChestEconemy();

	DeathChestChests deathChestChests = DeathChestChests.instance;
	PlayerDeathChest playerDeathChest = PlayerDeathChest.instance;
	DeathChestObjects deathChestObjects = DeathChestObjects.instance;

	public Economy getEco() {
		return DeathChest.economy;
	}

	public boolean chargeCost(UUID uuid) {
		boolean yes = false;
		OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(uuid);

		double cost = deathChestObjects.getConfig().getDouble("chest-options.cost");
		boolean allowNegative = deathChestObjects.getConfig().getBoolean("chest-options.allowNegativeBalance");

		// Allowed when the balance covers the cost or negative balances are enabled. A balance of
		// 100 with a cost of 150 gives -50, which is refused unless allowNegativeBalance is true;
		// a balance of exactly 150 gives 0 and passes.
		if (!(getEco().getBalance(offlinePlayer) - cost < 0) || allowNegative) {
			EconomyResponse r = getEco().withdrawPlayer(offlinePlayer, cost);
			if (r.transactionSuccess()) {
				if (offlinePlayer.isOnline()) {
					offlinePlayer.getPlayer()
							.sendMessage(ChatColor.translateAlternateColorCodes('&',
									deathChestObjects.getMessages().getString("bought-items-successfully")));
				}
				yes = true;
			} else {
				if (offlinePlayer.isOnline()) {
					offlinePlayer.getPlayer().sendMessage(ChatColor.RED + "Something wrong happend.");
				}
				yes = false;
			}
		} else {
			if (offlinePlayer.isOnline()) {
				offlinePlayer.getPlayer()
						.sendMessage(ChatColor.translateAlternateColorCodes('&',
								deathChestObjects.getMessages().getString("not-enough-money")));
			}
			yes = false;
		}
		return yes;
	}
}
