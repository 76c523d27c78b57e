/*
 * Plugin entry point: on enable it saves the default config, registers the evidence command
 * executor and the inventory-click listener, then opens the database connection and creates the
 * tables; on disable it closes the connection.
 */
package me.evidence;

import me.evidence.Commands.EvidenceCommand;
import me.evidence.Handlers.EvidenceHandler;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Evd extends JavaPlugin {
	
    public void onEnable(){
        getLogger().info("[Evidence] by Tomkin has been Enabled!");
        load();
    }
    public void onDisable(){
        Database db = new Database(this);
        getLogger().info("[Evidence] by Tomkin has been Disabled!");
        db.closeConnection();
    }

	private void load() {
        Database db = new Database(this);
        // Runs first so the message keys that the command and listener read are in place before
        // either is registered.
        registerConfiguration();
        registerCommands();
        registerEvents();
        db.openConnection();
        db.createTables();
    }

	public void registerEvents(){
    	PluginManager pm = this.getServer().getPluginManager();
    	pm.registerEvents(new EvidenceHandler(this), this);
    }
	private void registerCommands(){
    	this.getCommand("evidence").setExecutor(new EvidenceCommand(this));
    }

    private void registerConfiguration() {
        FileConfiguration cfg = this.getConfig();
        // Copies bundled defaults into the loaded config; saveDefaultConfig then writes config.yml
        // only when no file exists yet.
        cfg.options().copyDefaults(true);
        saveDefaultConfig();
    }
}
