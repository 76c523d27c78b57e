/*
 * Handles the /evidence command for players. It rejects console senders, checks the Evidence.Use
 * permission and shows help when no arguments are given. It then dispatches on the first argument:
 * import and remove build an Evidence and queue its database write, export prints each stored
 * record for a named player from the Evidence-Export template, and list opens the inventory built
 * by EvidenceGUI. All player-facing text comes from config keys, with '&' colour codes translated.
 */
package me.evidence.Commands;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.evidence.Evd;
import me.evidence.Handlers.Evidence;
import me.evidence.Handlers.EvidenceGUI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EvidenceCommand implements CommandExecutor{
    private Evd pl;

    public EvidenceCommand(Evd pl) {
        this.pl = pl;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
    	
    	// The timestamp is taken when the command runs and formatted as month-day-year with
    	// 24-hour time; only the import branch stores it.
    	Date now = new Date(); 
		SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		
        if(!(sender instanceof Player)){
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cOnly players!"));
            return true;
        }
        Player p = (Player) sender;



        // Checked before any subcommand, so export, remove and list need both this permission and
        // their own.
        if(!(sender.hasPermission("Evidence.Use"))){
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("No-Perms")));
            return true;
        }
        
       //Help Command
        if(args.length == 0){
        	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("Global-Help")));
        	return true;
        }
        
        if (args.length > 0){
        	// Compared with equals, so subcommands are case-sensitive; an unmatched word skips
        	// every branch and ends at the final return.
        	String type = args[0];
        	// /evidence import <Player> <Evidence>
        	if(type.equals("import")){
    			if(args.length < 3){
            		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("Error-Import")));
            		return true;
            	}
    			//UUID Handler
        		OfflinePlayer user = Bukkit.getOfflinePlayer(args[1]);
        		String evidence = "";
        		
        		// Joins every argument from index 2 on with single spaces, so "/evidence import
        		// name saw it" builds "saw it " and trim stores "saw it".
        		for (int i = 2; i < args.length; i++){
        	        evidence = evidence + args[i] + " ";
        	    }
        		evidence = evidence.trim();
        	    
    			Evidence e = new Evidence(pl, user.getUniqueId(), p.getUniqueId(), evidence, format.format(now));
        		// add queues the insert asynchronously, so the confirmation below is sent before
        		// the row is written.
        		e.add();
        		
        		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("Evidence-Import")
        				.replace("%player%", user.getName())));
        	}
        	
        	// /evidence export <Player>
        	if(type.equals("export")){
    			// Zero arguments were handled above, so a length of 1 here means the player name
    			// is missing.
    			if(args.length == 1){
            		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("Error-Export")));
            		return true;
            	}
        		if(!(sender.hasPermission("Evidence.Export"))){
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("No-Perms")));
                    return true;
                }
        		
        		OfflinePlayer user = Bukkit.getOfflinePlayer(args[1]);
        		
        		// Counts printed records so that No-Evidence is sent only when the player has
        		// none.
        		int i = 0;
 	    		for(Evidence vid : new Evidence(pl).getAllEvidence(user.getUniqueId())){
 	    			i++;
 	    			
 	    			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("Evidence-Export")
                    	.replace("%id%", String.valueOf(vid.getID()))
	    				.replace("%evidence%", vid.getEvidence())
	    				.replace("%staff%", Bukkit.getOfflinePlayer(vid.getStaff()).getName())
	    				.replace("%date%", vid.getDate())));
 	    		}
 	    		if(i < 1){
 	    			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("No-Evidence")));
 	    		}
        	}
        	
        	// /evidence remove <ID>
        	if(type.equals("remove")){
        		if(args.length == 1){
            		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("Error-Remove")));
            		return true;
            	}
        		if(!(sender.hasPermission("Evidence.Remove"))){
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("No-Perms")));
                    return true;
                }
        		
        		// args[1] must parse as a decimal int; Integer.valueOf throws
        		// NumberFormatException for other text.
        		Integer ID = Integer.valueOf(args[1]);
        		
        		Evidence e = new Evidence(pl);
        		// Deletes by ID asynchronously; the message below is sent whether or not a row
        		// with that ID exists.
        		e.remove(ID);
        		
        		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("Evidence-Remove")
        				.replace("%id%", String.valueOf(ID))));
        	}
        	
        	// /evidence list
        	if(type.equals("list")){
        		if(!(sender.hasPermission("Evidence.List"))){
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("No-Perms")));
                    return true;
                }
        		EvidenceGUI gui = new EvidenceGUI(pl);
    			p.openInventory(gui.openEvidence(p));
        	}
        }
        // Reached after import, export, remove and list finish, and for unknown subcommands.
        return false;
    }
}
