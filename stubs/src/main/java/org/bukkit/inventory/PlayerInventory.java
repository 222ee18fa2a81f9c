// Stand-in for Bukkit's player inventory: 36 slots and the armour slots.
package org.bukkit.inventory;

import java.util.Arrays;

/**
 * Unlike Bukkit's player inventory, this one keeps no held item.
 */
public class PlayerInventory extends Inventory {
	ItemStack helmet, chestplate, leggings, boots;

	public PlayerInventory() {
		super(36, "Inventory");
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}

	public ItemStack getChestplate() {
		return chestplate;
	}

	public void setChestplate(ItemStack chestplate) {
		this.chestplate = chestplate;
	}

	public ItemStack getLeggings() {
		return leggings;
	}

	public void setLeggings(ItemStack leggings) {
		this.leggings = leggings;
	}

	public ItemStack getBoots() {
		return boots;
	}

	public void setBoots(ItemStack boots) {
		this.boots = boots;
	}

	public ItemStack[] getArmorContents() {
		return new ItemStack[] { boots, leggings, chestplate, helmet };
	}

	@Override
	public void clear() {
		super.clear();
		helmet = chestplate = leggings = boots = null;
	}

	@Override
	public String toString() {
		return super.toString() + " armour " + Arrays.toString(getArmorContents());
	}
}
