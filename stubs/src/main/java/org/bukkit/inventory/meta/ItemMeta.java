// Stand-in for Bukkit's item meta: display name and lore.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta implements Cloneable {
	String displayName;
	List<String> lore;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Keeps and shares the given list across clones; Bukkit copies lore.
	 */
	public void setLore(List<String> lore) {
		this.lore = lore;
	}

	@Override
	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		return (displayName == null ? "" : " '" + displayName + "'") + (lore == null ? "" : " " + lore);
	}
}
