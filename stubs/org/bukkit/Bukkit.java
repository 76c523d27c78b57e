// Stand-in for the Bukkit API.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {
	/** The server's user cache. */
	public static final Map<UUID, String> NAMES = new ConcurrentHashMap<>();

	/**
	 * The owner is ignored here, unlike Bukkit, where it becomes the inventory's holder.
	 */
	public static Inventory createInventory(Player owner, int size, String title) {
		return new Inventory(size, title);
	}

	/** Offline mode: a UUID from the name. */
	public static OfflinePlayer getOfflinePlayer(String name) {
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		NAMES.put(id, name);
		return getOfflinePlayer(id);
	}

	public static OfflinePlayer getOfflinePlayer(UUID id) {
		return new OfflinePlayer() {
			public String getName() {
				return NAMES.get(id);
			}

			public UUID getUniqueId() {
				return id;
			}
		};
	}
}
