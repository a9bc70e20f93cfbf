// Stand-in for the server that loads the plug-in: it loads the jars in plugins/, stands in for Vault
// and an economy plug-in, and takes console lines from standard input (README.md lists them).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.profile.PlayerProfile;

public class StandInServer implements Server, PluginManager, ServicesManager, ItemFactory, ConsoleCommandSender, Economy {
    private final PrintStream out;
    private final boolean economy;
    private final JavaPluginLoader loader = new JavaPluginLoader(this);
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();

    /** Without economy no economy is registered, as when Vault finds no economy plug-in. */
    public StandInServer(PrintStream out, boolean economy) {
        this.out = out;
        this.economy = economy;
        Bukkit.setServer(this);
        // This Vault is never initialised, so its description and server are null, unlike a
        // plug-in Bukkit loads.
        Plugin vault = new JavaPlugin() {
        };
        plugins.put("Vault", vault);
        loader.enablePlugin(vault);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out, !List.of(args).contains("--no-economy"));
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        do {
            line = console.readLine();
        } while (server.console(line == null ? "stop" : line));
    }

    /** Loads and enables the plug-in whose plugin.yml and classes the class loader holds. */
    public void load(ClassLoader classLoader) throws Exception {
        JavaPlugin plugin = (JavaPlugin) loader.loadPlugin(classLoader);
        plugins.put(plugin.getDescription().getName(), plugin);
        plugin.getDescription().getCommands().forEach((name, properties) -> {
            // Only bare names and aliases are registered, a later plug-in replacing an earlier
            // one; Bukkit also adds a plugin-prefixed form and keeps a bare label's first owner.
            commands.put(name.toLowerCase(), plugin.getCommand(name));
            Object aliases = properties == null ? null : properties.get("aliases");
            for (Object alias : aliases instanceof List<?> list ? list : List.of()) {
                commands.put(alias.toString().toLowerCase(), plugin.getCommand(name));
            }
        });
        loader.enablePlugin(plugin);
    }

    /** Runs one console line; false once the server stops. */
    public boolean console(String line) {
        String[] words = (line.startsWith("tab ") ? line : line.strip()).split(" +", -1);
        try {
            switch (words[0]) {
                case "stop" -> {
                    plugins.values().forEach(loader::disablePlugin);
                    return false;
                }
                case "join" -> {
                    StandInPlayer player = players.computeIfAbsent(words[1], name -> new StandInPlayer(this, name));
                    player.online = true;
                    // Each join sets the balance anew, 0 when no amount is given, where an economy
                    // plug-in keeps balances across sessions.
                    player.money = words.length > 2 ? Double.parseDouble(words[2]) : 0;
                    callEvent(new PlayerJoinEvent(player));
                }
                case "quit" -> {
                    StandInPlayer player = online(words[1]);
                    callEvent(new PlayerQuitEvent(player));
                    player.online = false;
                    player.view = null;
                }
                case "op" -> players.get(words[1]).op = true;
                case "money" -> print("[" + words[1] + "] money " + players.get(words[1]).money);
                case "kill" -> {
                    StandInPlayer victim = online(words[1]);
                    victim.killer = words.length > 2 ? online(words[2]) : null;
                    callEvent(new PlayerDeathEvent(victim));
                }
                case "click" -> {
                    StandInPlayer player = online(words[1]);
                    ClickType click = words.length > 3 && words[3].equals("shift") ? ClickType.SHIFT_LEFT : ClickType.LEFT;
                    InventoryClickEvent event = new InventoryClickEvent(Objects.requireNonNull(player.view), Integer.parseInt(words[2]), click);
                    callEvent(event);
                    if (event.isCancelled()) {
                        print("[" + words[1] + "] click cancelled");
                    }
                }
                case "inv" -> showInventory(online(words[1]));
                case "tab" -> dispatch(words, 2, true);
                default -> dispatch(words, 1, false);
            }
        } catch (RuntimeException e) {
            print("unknown: " + line);
        }
        return true;
    }

    // NAME /COMMAND ARGS..., the command's word at index at; a plug-in's failure is printed as a server logs it.
    private void dispatch(String[] words, int at, boolean tab) {
        CommandSender sender = words[at - 1].equals("console") ? this : online(words[at - 1]);
        String label = words[at].substring(1);
        PluginCommand command = commands.get(label.toLowerCase());
        if (!words[at].startsWith("/") || command == null) {
            throw new IllegalArgumentException(words[at]);
        }
        String[] args = Arrays.copyOfRange(words, at + 1, words.length);
        try {
            if (tab) {
                print("[" + words[at - 1] + "] tab: " + String.join(", ", command.tabComplete(sender, label, args)));
            } else {
                command.execute(sender, label, args);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private StandInPlayer online(String name) {
        StandInPlayer player = players.get(name);
        if (player == null || !player.online) {
            throw new IllegalArgumentException(name);
        }
        return player;
    }

    private void showInventory(StandInPlayer player) {
        Inventory inventory = player.view.getTopInventory();
        print("[" + player.getName() + "] inventory " + player.view.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) {
                continue;
            }
            SkullMeta meta = (SkullMeta) item.getItemMeta();
            String text = slot + " " + item.getType() + " " + meta.getDisplayName() + " | "
                    + (meta.hasLore() ? String.join(" / ", meta.getLore()) : "") + " | " + meta.getLocalizedName();
            if (meta.getOwningPlayer() != null) {
                text += " | " + meta.getOwningPlayer().getName();
            } else if (meta.getOwnerProfile() != null) {
                text += " | " + meta.getOwnerProfile().getTextures().getSkin();
            }
            print(text);
        }
    }

    void print(String line) {
        out.println(line);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values().stream().filter(StandInPlayer::isOnline).toList();
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact, case-insensitive name matches; Bukkit's getPlayer also falls back to an
        // online player whose name starts with it.
        return players.values().stream().filter(p -> p.online && p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        // An unknown id gives null here; Bukkit returns an OfflinePlayer for any id.
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Any size is accepted; Bukkit rejects a chest size that is not a multiple of 9 from 9 to
        // 54.
        return new StandInInventory(size, title);
    }

    @Override
    public int broadcastMessage(String message) {
        // Printed once and sent to no player, where Bukkit sends it to each online player.
        print("[broadcast] " + message);
        return getOnlinePlayers().size();
    }

    @Override
    public ItemFactory getItemFactory() {
        return this;
    }

    @Override
    public ItemMeta getItemMeta(Material material) {
        // Every material gets a head's meta here, as showInventory's SkullMeta cast needs; Bukkit
        // gives air null.
        return new StandInMeta();
    }

    @Override
    public PlayerProfile createPlayerProfile(UUID uniqueId) {
        // The id is ignored here, unlike Bukkit, whose profile keeps it.
        return new StandInMeta.Profile();
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    // Each enabled plug-in's @EventHandler methods that take this kind of event.
    @Override
    public void callEvent(Event event) {
        listeners.forEach((listener, plugin) -> {
            // Only public methods are found and priority and ignoreCancelled are not read; Bukkit
            // also calls non-public handlers, orders them by priority and skips cancelled events
            // for ignoreCancelled handlers.
            for (Method method : listener.getClass().getMethods()) {
                if (plugin.isEnabled() && method.isAnnotationPresent(EventHandler.class)
                        && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        loader.disablePlugin(plugin);
    }

    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return economy && service == Economy.class ? new RegisteredServiceProvider<>(service.cast(this)) : null;
    }

    @Override
    public void sendMessage(String message) {
        print("[console] " + message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    // The economy: each player's balance, kept in memory.
    @Override
    public boolean has(OfflinePlayer player, double amount) {
        return ((StandInPlayer) player).money >= amount;
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        return depositPlayer(player, -amount);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        StandInPlayer account = (StandInPlayer) player;
        if (account.money + amount < 0) {
            return new EconomyResponse(0, account.money, EconomyResponse.ResponseType.FAILURE, "Insufficient funds");
        }
        account.money += amount;
        return new EconomyResponse(amount, account.money, EconomyResponse.ResponseType.SUCCESS, null);
    }
}
