// Stand-in for Bukkit's item stack: type, amount, damage and meta.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	final Material type;
	final int amount;
	final short damage;
	ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public Material getType() {
		return type;
	}

	/** Null for AIR, else a copy. */
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
	}

	/**
	 * Always writes amount and damage and no meta, where Bukkit omits amount 1 and damage 0 and
	 * keeps the meta.
	 */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("type", type.name());
		map.put("amount", amount);
		map.put("damage", (int) damage);
		return map;
	}

	public static ItemStack deserialize(Map<String, Object> map) {
		return new ItemStack(Material.valueOf((String) map.get("type")), ((Number) map.get("amount")).intValue(),
				((Number) map.get("damage")).shortValue());
	}

	@Override
	public String toString() {
		return type + " x " + amount + (damage != 0 ? ":" + damage : "") + meta;
	}
}
