/*
 * Sets up the plugin when it is enabled. It hooks into Vault's economy service, creates the
 * configuration holders, registers four listeners and two command executors, and fills the players
 * cache. Shared state sits in static fields read through static getters, so other classes reach
 * the economy, configs and prefix without an instance. Each getter returns null until onEnable has
 * passed the step that sets its field. If no economy is found, the plugin disables itself and
 * returns before any config, listener or command is set up.
 */
package de.jalritra.bountys;

import de.jalritra.bountys.commands.BountiesAdminCommand;
import de.jalritra.bountys.commands.BountiesCommand;
import de.jalritra.bountys.events.KillEvents;
import de.jalritra.bountys.events.ServerInteractEvents;
import de.jalritra.bountys.inventorys.AddBountyInventory;
import de.jalritra.bountys.inventorys.list.PlayersCache;
import de.jalritra.bountys.inventorys.list.PlayersInventory;
import de.jalritra.bountys.utils.builders.ConfigManager;
import de.jalritra.bountys.utils.config.LanguageConfig;
import de.jalritra.bountys.utils.config.PluginConfig;
import de.jalritra.bountys.utils.modrinth.ModrinthAPI;

import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bountys extends JavaPlugin {
    /**
     * A named Logger held statically is ready as soon as the class loads, so static helpers can
     * log without a plugin instance.
     */
    private static Logger logger = Logger.getLogger("Bountys");
    /**
     * Set only by setupEconomy; it stays null when Vault or an economy provider is missing.
     */
    private static Economy econ = null;
    /**
     * Both managers are created in onEnable under plugins/Bounties, from the files named bounties
     * and language.
     */
    private static ConfigManager bountys;
    private static ConfigManager languages;
    private static PluginConfig pluginConfig;

    @Override
    public void onEnable() {
        // Load Economy
        if(!setupEconomy()){
            logger.severe(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
            // After disabling, the return skips every later step, so the config, listener and
            // command setup below never runs.
            getServer().getPluginManager().disablePlugin(getProvidingPlugin(Bountys.class));
            return;
        }else{
            // PluginConfig is built only once the economy hook has succeeded.
            pluginConfig = new PluginConfig();
        }
        ModrinthAPI.checkVersion();
        // Load config files
        try {
            // A failure creating either file is rethrown unchecked, which aborts onEnable before
            // any listener or command is registered.
            this.bountys = new ConfigManager("plugins/Bounties", "bounties");
            this.languages = new ConfigManager("plugins/Bounties", "language");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Texts are loaded once the language manager exists and before the listeners and commands
        // that fetch messages through LanguageConfig.
        LanguageConfig.load();
        // Load Listeners
        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new ServerInteractEvents(), this);
        pluginManager.registerEvents(new KillEvents(), this);
        pluginManager.registerEvents(new PlayersInventory(), this);
        pluginManager.registerEvents(new AddBountyInventory(), this);
        PlayersCache.load();
        // Load Commands
        getCommand("bounties").setExecutor(new BountiesCommand());
        getCommand("bountyadmin").setExecutor(new BountiesAdminCommand());
        getLoggerManager().info("Bounties was successfully activated!");
    }

    @Override
    public void onDisable() {
        getLoggerManager().info("Bountys was successfully unloaded!");
    }

    // Hooks into the Vault economy provider
    private boolean setupEconomy() {
        // Vault alone is not enough: an economy plugin must also have registered an Economy
        // service, or the second check fails.
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            getLoggerManager().severe("Vault Plugin wasn`t detected!");
            return false;
        } else {
            RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
            if (rsp == null) {
                getLoggerManager().severe("Economy is missing");
                return false;
            }
            econ = rsp.getProvider();
            return true;
        }
    }

    public static Logger getLoggerManager() {
        return logger;
    }

    public static Economy getEcon() {
        return econ;
    }

    public static String getPrefix() {
        // The prefix is read from LanguageConfig on each call rather than cached here.
        return LanguageConfig.prefix;
    }

    public static ConfigManager getBountys() {
        return bountys;
    }

    public static ConfigManager getLanguageConfig() {
        return languages;
    }

    public static PluginConfig getPluginConfig(){
        return pluginConfig;
    }
}
