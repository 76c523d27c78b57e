// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Extends no Event and takes two inventories and a raw slot, unlike Bukkit's, which is built from
 * an InventoryView.
 */
public class InventoryClickEvent {
	private final Player whoClicked;
	private final Inventory inventory;
	private final Inventory clicked;
	private final int rawSlot;
	private boolean cancelled;

	/** Raw slots past the open inventory are in the player's own. */
	public InventoryClickEvent(Player whoClicked, Inventory inventory, Inventory own, int rawSlot) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.clicked = rawSlot < inventory.getSize() ? inventory : own;
		this.rawSlot = rawSlot;
	}

	/** An empty slot holds air. */
	public ItemStack getCurrentItem() {
		ItemStack item = clicked.getItem(clicked == inventory ? rawSlot : rawSlot - inventory.getSize());
		return item == null ? new ItemStack(Material.AIR, 0, (short) 0) : item;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
}
