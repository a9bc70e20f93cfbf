/*
 * Opens the plugin's main config file under plugins/Bounties and registers the checkUpdate default
 * of true, which ModrinthAPI reads before it queries for updates, and the updateUrl it asks then.
 */
package de.jalritra.bountys.utils.config;

import de.jalritra.bountys.utils.builders.ConfigManager;

import java.io.IOException;

public class PluginConfig {

    private final ConfigManager pluginConfig;

    public PluginConfig() {
        try {
            this.pluginConfig = new ConfigManager("plugins/Bounties", "config");
        }catch (IOException e){
            // An IOException here stops construction with an unchecked exception.
            throw new RuntimeException(e);
        }
        load();
    }

    private void load(){
        getConfig().add2Config("checkUpdate", true, false);
        getConfig().add2Config("updateUrl", "https://api.modrinth.com/v2/project/gRgA0886/version", false);
    }

    public ConfigManager getConfig(){
        return pluginConfig;
    }
}
