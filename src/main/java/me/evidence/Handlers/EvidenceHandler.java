/*
 * Listens for clicks in the "Recent Evidence" inventory and cancels them so items cannot be moved.
 * For a head in the top five rows, it prints that player's full evidence list to the clicker,
 * using the same Evidence-Export and No-Evidence messages as the export command, then closes the
 * inventory.
 */
package me.evidence.Handlers;

import java.util.UUID;

import me.evidence.Evd;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class EvidenceHandler implements Listener {
	private Evd pl;

	public EvidenceHandler(Evd pl) {
		this.pl = pl;
	}

	@EventHandler
	public void onEvidenceClick(InventoryClickEvent event) {
		if (event.getCurrentItem() == null) {
			return;
		}
		// The inventory is identified by title alone, so any inventory with this name gets the
		// same treatment.
		if (!event.getInventory().getName().equals("Recent Evidence")) {
			return;
		}

		event.setCancelled(true);

		Player player = (Player) event.getWhoClicked();
		// Raw slots 0 to 53 belong to the 54-slot top inventory and higher ones to the player's
		// own inventory; the check below 45 limits this to the record heads.
		int slot = event.getRawSlot();

		if (slot < 45 && event.getCurrentItem().getItemMeta() != null) {
        	String user = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName());
        	
        	// Only the display name is read, so the player is found again by name lookup to get
        	// the UUID the records are keyed by.
        	UUID uuid = Bukkit.getOfflinePlayer(user).getUniqueId();
        	
        	int i = 0;
 	    	for(Evidence vid : new Evidence(pl).getAllEvidence(uuid)){
 	    		i++;
 	    			
 	    		player.sendMessage(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("Evidence-Export")
                       	.replace("%id%", String.valueOf(vid.getID()))
                    	.replace("%evidence%", vid.getEvidence())
                    	.replace("%staff%", Bukkit.getOfflinePlayer(vid.getStaff()).getName())
                    	.replace("%date%", vid.getDate())));
 	    		}
 	    		if(i < 1){
 	    			player.sendMessage(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("No-Evidence")));
 	    		}
			player.closeInventory();
			return;
		}

	}
}
