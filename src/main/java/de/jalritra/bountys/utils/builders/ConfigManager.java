/*
 * Keeps one YAML file, <folder>/<name>.yml, creating the folder and the file when they are missing.
 * add2Config reads the file anew before it decides, so what was edited in it while the server ran
 * is what the next load keeps; a null value deletes the entry.
 */
package de.jalritra.bountys.utils.builders;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

    private final File file;
    private YamlConfiguration config;

    public ConfigManager(String folder, String name) throws IOException {
        File directory = new File(folder);
        if(!directory.exists()) {
            directory.mkdirs();
        }
        this.file = new File(directory, name + ".yml");
        if(!file.exists()) {
            file.createNewFile();
        }
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public void add2Config(String path, Object value, boolean overwrite) {
        config = YamlConfiguration.loadConfiguration(file);
        if(overwrite || !config.contains(path)) {
            config.set(path, value);
            try {
                config.save(file);
            }catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public boolean hasInConfig(String path) {
        return config.contains(path);
    }

    public String getValueAsString(String path) {
        return config.getString(path);
    }

    public double getValueAsDouble(String path) {
        return config.getDouble(path);
    }

    public boolean getValueAsBoolean(String path) {
        return config.getBoolean(path);
    }
}
