// Stand-in for the server API: only what the plug-in calls, with the real signatures.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    // Each plug-in by the class loader that holds its classes.
    private static final Map<ClassLoader, JavaPlugin> plugins = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private PluginDescriptionFile description;
    private boolean enabled;

    final void init(Server server, PluginDescriptionFile description) {
        this.server = server;
        this.description = description;
        plugins.put(getClass().getClassLoader(), this);
        // Keys keep the plugin.yml spelling but getCommand lowercases, so a capitalised command
        // name gives null here, unlike Bukkit.
        description.getCommands().keySet().forEach(name -> commands.put(name, new PluginCommand(name, this)));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    public final Server getServer() {
        return server;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    protected final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /**
     * An unknown class loader gives null here and in getProvidingPlugin, where Bukkit throws.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(plugins.get(clazz.getClassLoader()));
    }

    public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
        return plugins.get(clazz.getClassLoader());
    }
}
