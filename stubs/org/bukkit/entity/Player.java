// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public interface Player extends CommandSender, OfflinePlayer {
	/**
	 * Returns nothing, unlike Bukkit's, which returns an InventoryView.
	 */
	void openInventory(Inventory inventory);

	void closeInventory();
}
