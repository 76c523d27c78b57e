// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
	private ItemMeta meta = new SkullMeta();

	/** Air has no meta; the plugin makes only skulls. */
	public ItemStack(Material type, int amount, short damage) {
		if (type == Material.AIR) {
			meta = null;
		}
	}

	/**
	 * The stored meta itself; Bukkit gives a copy.
	 */
	public ItemMeta getItemMeta() {
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}
}
