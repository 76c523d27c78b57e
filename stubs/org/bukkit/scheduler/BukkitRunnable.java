// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	/**
	 * Returns nothing; Bukkit returns the scheduled task.
	 */
	public void runTaskAsynchronously(JavaPlugin plugin) {
		plugin.getServer().runAsync(this);
	}
}
