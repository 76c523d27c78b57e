/*
 * Builds a 54-slot "Recent Evidence" inventory with one player-head item per evidence record,
 * newest first. Each head is named after the target player, with the staff member who added it in
 * the lore. EvidenceHandler matches this title to recognise clicks in this inventory.
 */
package me.evidence.Handlers;

import java.util.ArrayList;

import me.evidence.Evd;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.SkullType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class EvidenceGUI {
	private Evd pl;

	public EvidenceGUI(Evd pl) {
		this.pl = pl;
	}

	public Inventory openEvidence(Player p) {
		Inventory inv = Bukkit.createInventory(p, 54, "Recent Evidence");
		Evidence e = new Evidence(pl);
		int slot = 0;

		for (Evidence evidence : e.getAllEvidence()) {
			// Fills only slots 0 to 44, so at most 45 records appear and the bottom row stays
			// empty.
			if (slot > 44) {
				break;
			}
			OfflinePlayer target = Bukkit.getOfflinePlayer(evidence.getPlayer());
			OfflinePlayer staff = Bukkit.getOfflinePlayer(evidence.getStaff());

			ItemStack title = new ItemStack(Material.SKULL_ITEM, 1,
					(short) SkullType.PLAYER.ordinal());
			SkullMeta titleMeta = (SkullMeta) title.getItemMeta();
			titleMeta.setOwner(target.getName());
			// The click handler strips the colour from this name to look the player up again, so
			// it must remain the plain player name.
			titleMeta.setDisplayName(ChatColor.RED + target.getName());
			ArrayList<String> titleLore = new ArrayList<>();
			titleLore.add(ChatColor.GRAY + "  Added By: " + ChatColor.YELLOW
					+ staff.getName());
			titleMeta.setLore(titleLore);
			title.setItemMeta(titleMeta);

			inv.setItem(slot, title);

			slot++;

		}

		return inv;

	}

}
