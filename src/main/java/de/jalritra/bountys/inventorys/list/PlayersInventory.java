/*
 * Builds and handles a paged 54-slot chest GUI that lists cached players, 45 per page in slots
 * 0–44, with a control bar in slots 45–53. createInventory records each viewer's filter, page and
 * opened Inventory in static maps keyed by UUID. onInteract reacts only to clicks in that exact
 * recorded inventory, and it rebuilds the view through createInventory to page or change filter.
 * Items are recognised by their localized names, which are set here for the bar and by
 * IPlayer.toItem for player heads.
 */
package de.jalritra.bountys.inventorys.list;

import de.jalritra.bountys.Bountys;
import de.jalritra.bountys.inventorys.AddBountyInventory;
import de.jalritra.bountys.utils.builders.ItemBuilder;
import de.jalritra.bountys.utils.config.LanguageConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public class PlayersInventory implements Listener {

    /**
     * Per-viewer state keyed by UUID. Each createInventory call overwrites all three entries.
     */
    public static HashMap<UUID, Filter> playersFilter = new HashMap<>();
    public static HashMap<UUID, Inventory> playersInventory = new HashMap<>();
    public static HashMap<UUID, Integer> page = new HashMap<>();

    /**
     * Opens the list in alphabetical order at page 0, running the same steps as
     * createInventory(player, Filter.ALPHABET, 0).
     */
    public static void createInventory(Player player) {
        Inventory inventory = Bukkit.createInventory(null, 54, LanguageConfig.getMessages("gui.bounties.title"));
        playersFilter.remove(player.getUniqueId());
        playersFilter.put(player.getUniqueId(), Filter.ALPHABET);
        page.remove(player.getUniqueId());
        page.put(player.getUniqueId(), 0);

        inventory = loadTaskBar(inventory, Filter.ALPHABET);
        inventory = loadInventory(inventory, Filter.ALPHABET, 0);
        player.openInventory(inventory);
        playersInventory.remove(player.getUniqueId());
        playersInventory.put(player.getUniqueId(), inventory);

    }

    /**
     * Each call builds a new Inventory instead of editing the open one. It is stored after opening
     * so that onInteract can match it by identity.
     */
    public static void createInventory(Player player, Filter filter, int invPage) {
        Inventory inventory = Bukkit.createInventory(null, 54, LanguageConfig.getMessages("gui.bounties.title"));

        playersFilter.remove(player.getUniqueId());
        playersFilter.put(player.getUniqueId(), filter);
        page.remove(player.getUniqueId());
        page.put(player.getUniqueId(), invPage);

        inventory = loadTaskBar(inventory, filter);
        inventory = loadInventory(inventory, filter, invPage);
        player.openInventory(inventory);
        playersInventory.remove(player.getUniqueId());
        playersInventory.put(player.getUniqueId(), inventory);
    }

    /**
     * The cast assumes that whoever clicked is a Player.
     */
    @EventHandler
    public void onInteract(InventoryClickEvent event) {
        Player player = (Player)event.getWhoClicked();
        if(!playersInventory.containsKey(player.getUniqueId())) {
            return;
        }
        ItemStack item = event.getCurrentItem();
        // This is a reference comparison, so only the Inventory opened last for this player
        // counts.
        if(event.getInventory() == playersInventory.get(player.getUniqueId())) {
            if(item == null) {
                return;
            }
            // Any non-null click in the list is cancelled, so no item can be taken out, whether or
            // not it turns out to be a button.
            event.setCancelled(true);
            if(!item.hasItemMeta() || !item.getItemMeta().hasLocalizedName()) {
                return;
            }
            String localizedName = item.getItemMeta().getLocalizedName();
            if(localizedName.startsWith("bounty_players_select#")) {
                // Clicking your own head only plays the bass sound.
                UUID uuid =  UUID.fromString(localizedName.split("#")[1]);
                if(uuid.toString().equalsIgnoreCase(player.getUniqueId().toString())) {
                    player.playSound(player, Sound.BLOCK_NOTE_BLOCK_BASS, 1, 0.1f);
                    return;
                }
                // The clicker needs at least 10 in the economy to open the add-bounty view, and 10
                // is also passed on to it.
                if(Bountys.getEcon().has(player, 10)) {
                    AddBountyInventory.createInventory(uuid, 10, player);
                }else {
                    player.playSound(player, Sound.BLOCK_NOTE_BLOCK_BASS, 1, 0.1f);
                }
            }
            if(localizedName.equalsIgnoreCase("players_forward")) {
                int inventoryPage = page.get(player.getUniqueId());

                // There is no next page once this page reaches the player count. With 45 cached
                // players, page 0 gives 45 >= 45 and is blocked; with 46, page 1 opens. All cached
                // players are counted, whatever the filter.
                if((45 * (inventoryPage + 1)) >= PlayersCache.players.size()) {
                    player.playSound(player, Sound.BLOCK_NOTE_BLOCK_BASS, 1, 0.1f);
                    return;
                }

                createInventory(player, playersFilter.get(player.getUniqueId()), inventoryPage+1);
            }
            if(localizedName.equalsIgnoreCase("players_back")) {
                if(page.get(player.getUniqueId()) == 0) {
                    player.playSound(player, Sound.BLOCK_NOTE_BLOCK_BASS, 1, 0.1f);
                    return;
                }
                createInventory(player, playersFilter.get(player.getUniqueId()),page.get(player.getUniqueId())-1);
            }
            if(localizedName.equalsIgnoreCase("players_filter")) {
                // Steps to the next Filter in declaration order and wraps round. From
                // BOUNTYAMOUNT, up becomes 3, which equals the length, so it resets to ALPHABET.
                // If the current filter is not found, up stays 0. The view restarts at page 0.
                Filter filter = playersFilter.get(player.getUniqueId());
                int up = 0;
                for (int i = 0; i < Filter.values().length; i++) {
                    if(filter == Filter.values()[i]) {
                        up = i+1;
                        break;
                    }
                }
                if(up == Filter.values().length) {
                    up = 0;
                }
                playersFilter.replace(player.getUniqueId(), Filter.values()[up]);
                createInventory(player, playersFilter.get(player.getUniqueId()), 0);
                return;
            }
        }

    }

    /**
     * Fills slots 0–44 with one page of heads. temp is an AtomicInteger so that the lambdas can
     * update the counter, which counts entries in sort order.
     */
    private static Inventory loadInventory(Inventory inventory, Filter filter, int page) {
        AtomicInteger temp = new AtomicInteger(0);
        if(filter == Filter.ALPHABET) {
            // Page 0 places the first 45 entries in map order and ignores the rest.
            if(page == 0) {
                PlayersCache.sortedNames.forEach((s, iPlayer) -> {
                    if (temp.get() >= 45) {
                        return;
                    }
                    inventory.setItem(temp.get(), iPlayer.toItem());
                    temp.set(temp.get() + 1);
                });
            }else {
                // On later pages every entry increments the counter first. Entry n (1-based) lands
                // in slot n-1-45*page only when 45*page < n <= 45*page+45, so on page 1 entries
                // 46–90 fill slots 0–44.
                PlayersCache.sortedNames.forEach((s, iPlayer) -> {
                    temp.set(temp.get() + 1);
                    if(temp.get() <= (45*page)) {
                        return;
                    }
                    if(temp.get() > (45*page+45)) {
                        return;
                    }
                    inventory.setItem(temp.get()-1-(45*page), iPlayer.toItem());
                });
            }
        }
        if(filter == Filter.BOUNTYAMOUNT) {
            // Orders by bounty amount, lowest first, then by name. The name tie-break keeps
            // players with equal amounts as separate keys, because a TreeMap merges keys its
            // comparator calls equal. The comparator looks amounts up in sortedNames, and here
            // every key comes from there.
            TreeMap<String, IPlayer> sortedPlayers = new TreeMap<>(Comparator.comparingDouble((String s) -> PlayersCache.sortedNames.get(s).getBounty()).thenComparing(s -> s));
            sortedPlayers.putAll(PlayersCache.sortedNames);

            if(page == 0) {
                sortedPlayers.forEach((s, iPlayer) -> {
                    if (temp.get() >= 45) {
                        return;
                    }
                    inventory.setItem(temp.get(), iPlayer.toItem());
                    temp.set(temp.get() + 1);
                });
            }else {
                sortedPlayers.forEach((s, iPlayer) -> {
                    temp.set(temp.get() + 1);
                    if(temp.get() <= (45*page)) {
                        return;
                    }
                    if(temp.get() > (45*page+45)) {
                        return;
                    }
                    inventory.setItem(temp.get()-1-(45*page), iPlayer.toItem());
                });
            }
        }
        if(filter == Filter.BOUNTY) {
            // Players flagged with a bounty come first, sorted by name, and everyone else follows
            // in name order from sortedNames.
            ArrayList<String> bountyNames = new ArrayList<>();
            PlayersCache.players.forEach(((uuid, iPlayer) -> {
                if(iPlayer.isHasBounty()) {
                    bountyNames.add(iPlayer.getPlayerName());
                }
            }));
            Collections.sort(bountyNames);
            if(page == 0) {
                // On page 0, bounty entries take slots from 0 upward while temp counts them, and
                // any slots left go to players without a bounty.
                for (int i = 0; i < bountyNames.size(); i++) {
                    if(temp.get() >= 45) {
                        break;
                    }
                    temp.set(temp.get() + 1);
                    inventory.setItem(i, PlayersCache.sortedNames.get(bountyNames.get(i)).toItem());
                }
                if(temp.get() < 45) {
                    PlayersCache.sortedNames.forEach((s, iPlayer) -> {
                        if (temp.get() >= 45) {
                            return;
                        }
                        if(bountyNames.contains(s)) {
                            return;
                        }
                        inventory.setItem(temp.get(), iPlayer.toItem());
                        temp.set(temp.get() + 1);
                    });
                }
            }else {
                // Later pages treat both groups as one sequence. This loop counts every bounty
                // entry and places those inside the window, and the next loop continues the count
                // and places at temp-45*page. With 50 bounty players on page 1, entries 46–50 fill
                // slots 0–4 and the first player without a bounty gets slot 5.
                for (int i = 0; i < bountyNames.size(); i++) {
                    temp.set(temp.get() + 1);
                    if(temp.get() > (45*page) && temp.get() <= 45*page+45) {
                        inventory.setItem(temp.get()-1-(45*page), PlayersCache.sortedNames.get(bountyNames.get(i)).toItem());
                    }
                }
                if(temp.get() < 45*page+45) {
                    PlayersCache.sortedNames.forEach((s, iPlayer) -> {
                        if (temp.get() >= 45*page+45) {
                            return;
                        }
                        if(bountyNames.contains(s)) {
                            return;
                        }
                        if(temp.get() >= 45*page) {
                            inventory.setItem(temp.get()-(45*page), iPlayer.toItem());
                        }
                        temp.set(temp.get() + 1);
                    });
                }
            }
        }
        temp.set(0);
        return inventory;
    }

    /**
     * Draws the bottom row: panes in slots 45–52, then the back head over slot 45, the filter sign
     * in 49 and the forward head in 53. onInteract matches the localized names set here.
     */
    private static Inventory loadTaskBar(Inventory inventory, Filter filter) {
        for(int i = 0;i < 8;i++) {
            inventory.setItem(i+45, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE).setName(" ").addItemFlags(ItemFlag.HIDE_ATTRIBUTES).toItemStack());
        }
        inventory.setItem(45, new ItemBuilder(Material.PLAYER_HEAD)
                .setName("§7<-")
                .setSkullOwnerValue("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOTE0NTljZmM0NGNjNTFkZGYyNzk4ODU5NmQyZGU4YWM4NTU2ZTkzZDc5NDYyMTljZjY0YzkwYzhjMDVmY2EifX19")
                .setLocalizedName("players_back")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .toItemStack());

        ItemBuilder itemBuilder = new ItemBuilder(Material.OAK_SIGN)
                .setName(LanguageConfig.getMessages("gui.filter.item.name"))
                .setLocalizedName("players_filter")
                .addLoreLine(" ")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        // Lists every filter in declaration order, the active one with a green marker and the
        // others in grey.
        for (Filter value : Filter.values()) {
            if(value == filter) {
                itemBuilder.addLoreLine("§a> §r" + value.getFilterName());
            }else {
                itemBuilder.addLoreLine("§7> §r" + value.getFilterName());
            }
        }
        itemBuilder.addLoreLine(" ");
        itemBuilder.addLoreLine(LanguageConfig.getMessages("gui.filter.item.lore"));
        itemBuilder.addLoreLine(" ");
        inventory.setItem(49, itemBuilder.toItemStack());

        inventory.setItem(53, new ItemBuilder(Material.PLAYER_HEAD)
                .setName("§7->")
                .setSkullOwnerValue("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNjNmYWJjMzg5MWM5NjJjOTEzOTU5ZDY1YmU5MGRhYTVkZTEyMTFmYTQwODdkYWUzODZmZjRlZDQyNDhmIn19fQ==")
                .setLocalizedName("players_forward")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .toItemStack());
        return inventory;
    }

}
