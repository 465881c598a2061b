/* Stand-in of the Bukkit server API: the lore of an item. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta {
	private List<String> lore;

	/** A copy of the lore lines, or null when there are none. */
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	public ItemMeta clone() {
		ItemMeta copy = new ItemMeta();
		copy.setLore(lore);
		return copy;
	}
}
