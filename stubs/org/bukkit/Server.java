// Stand-in for the Bukkit server: enables the plugin, plays one player whose lines it dispatches.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A class here, unlike Bukkit's Server interface: it loads plugin.yml, builds the plugin by
 * reflection and plays one player whose typed lines become commands or clicks.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final ExecutorService async = Executors.newSingleThreadExecutor();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final File folder;
	private final PrintStream out;
	private final Player player;
	private final CommandSender console;
	private JavaPlugin plugin;
	private Inventory open;

	/** Arguments: the player's name, its permissions (none: all). */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("server"), System.out, args[0], Arrays.copyOfRange(args, 1, args.length));
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.type(line);
		}
		server.disable();
	}

	public Server(File folder, PrintStream out, String name, String... permissions) throws IOException {
		this.folder = folder;
		this.out = out;
		File cache = new File(folder, "usercache.txt");
		if (cache.exists()) {
			Files.readAllLines(cache.toPath()).forEach(Bukkit::getOfflinePlayer);
		}
		UUID id = Bukkit.getOfflinePlayer(name).getUniqueId();
		List<String> held = Arrays.asList(permissions);
		console = new CommandSender() {
			public void sendMessage(String message) {
				out.println("[console] " + ChatColor.stripColor(message));
			}

			public boolean hasPermission(String permission) {
				return true;
			}
		};
		player = new Player() {
			public String getName() {
				return name;
			}

			public UUID getUniqueId() {
				return id;
			}

			public void sendMessage(String message) {
				out.println("[" + name + "] " + ChatColor.stripColor(message));
			}

			public boolean hasPermission(String permission) {
				// An empty list grants every permission, a rule Bukkit does not have.
				return held.isEmpty() || held.contains(permission);
			}

			public void openInventory(Inventory inventory) {
				open = inventory;
				out.println("== " + inventory.getName() + " (" + inventory.getSize() + " slots)");
				for (int slot = 0; slot < inventory.getSize(); slot++) {
					if (inventory.getItem(slot) != null) {
						ItemMeta meta = inventory.getItem(slot).getItemMeta();
						out.println("  " + slot + ": " + ChatColor.stripColor(meta.getDisplayName() + " |" + String.join(" |", meta.getLore())));
					}
				}
			}

			public void closeInventory() {
				open = null;
				out.println("== closed");
			}
		};
	}

	public void enable() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) name, new PluginCommand());
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")), commands);
		plugin.onEnable();
	}

	/** "/cmd" from the player, "cmd" from the console, "click N"; then waits for the tasks. */
	public void type(String line) throws Exception {
		try {
			if (line.startsWith("click ")) {
				InventoryClickEvent event = new InventoryClickEvent(player, open, new Inventory(36, "Inventory"),
						Integer.parseInt(line.substring(6).trim()));
				pluginManager.callEvent(event);
				if (event.isCancelled()) {
					out.println("(click cancelled)");
				}
			} else if (!line.trim().isEmpty()) {
				String[] words = line.replaceFirst("^/", "").trim().split("\\s+");
				PluginCommand command = commands.get(words[0].toLowerCase());
				command.getExecutor().onCommand(line.startsWith("/") ? player : console, command, words[0],
						Arrays.copyOfRange(words, 1, words.length));
			}
		} catch (RuntimeException e) {
			out.println("Error: " + e);
		}
		// Waits until queued async tasks finish, which Bukkit's scheduler does not do, so replies
		// are printed before type returns.
		async.submit(() -> { }).get();
	}

	public void disable() throws Exception {
		async.shutdown();
		plugin.onDisable();
		Files.write(new File(folder, "usercache.txt").toPath(), Bukkit.NAMES.values());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void runAsync(Runnable task) {
		async.execute(task);
	}

	public Player getPlayer() {
		return player;
	}
}
