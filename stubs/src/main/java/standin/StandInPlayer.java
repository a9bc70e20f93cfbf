// Stand-in server: a player, who sees messages, sounds and inventories as printed lines.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID uuid;
    boolean online;
    boolean op;
    double money;
    Player killer;
    InventoryView view;

    StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        // As an offline-mode server makes it.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    // No plug-in here declares a permission, so only an op has one.
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public void playSound(Entity entity, Sound sound, float volume, float pitch) {
        // Entity, volume and pitch are ignored.
        server.print("[" + name + "] sound " + sound);
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        StandInInventory top = (StandInInventory) inventory;
        // A view already open is replaced without closing, and no open or close event is called,
        // where Bukkit closes it first and calls InventoryCloseEvent and InventoryOpenEvent.
        view = new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return top;
            }

            @Override
            public HumanEntity getPlayer() {
                return StandInPlayer.this;
            }

            @Override
            public String getTitle() {
                return top.title;
            }
        };
        server.print("[" + name + "] opens " + top.title);
        return view;
    }

    @Override
    public void closeInventory() {
        if (view != null) {
            view = null;
            server.print("[" + name + "] closes");
        }
    }
}
