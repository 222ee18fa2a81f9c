package valsaZa;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A single shared instance holds each dead player's drops, by UUID, until they are bought back or
 * removed.
 */
public class PlayerDeathChest {
	private PlayerDeathChest() {}

	public static PlayerDeathChest instance = new PlayerDeathChest();

	Map<UUID, List<ItemStack>> playerChests = new HashMap<>();

	public Map<UUID, List<ItemStack>> getPlayerChests() {
		return playerChests;
	}

	/**
	 * True when neither the inventory nor its armour slots hold an item.
	 */
	public boolean emptyPlayerInventory(Player p) {
		for (ItemStack[] items : new ItemStack[][] { p.getInventory().getContents(), p.getInventory().getArmorContents() })
			for (ItemStack itemStack : items)
				if (itemStack != null && itemStack.getType() != Material.AIR)
					return false;
		return true;
	}
}
