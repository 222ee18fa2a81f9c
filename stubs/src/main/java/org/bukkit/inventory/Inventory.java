// Stand-in for Bukkit's inventory: a title and its slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
	final ItemStack[] items;
	final String title;

	public Inventory(int size, String title) {
		items = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return items.length;
	}

	public String getName() {
		return title;
	}

	/** Puts each item into the first free slot; what finds none is left out. */
	public void addItem(ItemStack... add) {
		for (ItemStack item : add)
			for (int i = 0; i < items.length; i++)
				if (items[i] == null) {
					items[i] = item;
					break;
				}
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder("'" + title + "' (" + items.length + " slots)");
		for (int i = 0; i < items.length; i++)
			if (items[i] != null)
				s.append(" ").append(i).append("=").append(items[i]);
		return s.toString();
	}
}
