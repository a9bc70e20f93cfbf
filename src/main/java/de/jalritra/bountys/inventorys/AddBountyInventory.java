/*
 * Builds and runs a 54-slot chest menu in which a player sets an amount for a bounty on a target
 * player. createInventory draws the menu. It then stores, keyed by the viewer's UUID, the target
 * UUID, the amount shown and the Inventory instance, each in its own static map. The click handler
 * reads these maps and cancels clicks while that menu is open. It then redraws the menu through
 * createInventory with a new amount, or on confirm closes it and calls BountyManager.addBounty.
 * Buttons are recognised by the localized name set on their items, not by their slot.
 */
package de.jalritra.bountys.inventorys;

import de.jalritra.bountys.Bountys;
import de.jalritra.bountys.utils.builders.ItemBuilder;
import de.jalritra.bountys.utils.config.BountyManager;
import de.jalritra.bountys.utils.config.LanguageConfig;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public class AddBountyInventory implements Listener {

    /**
     * Maps the viewer's UUID to the UUID of the player they are placing a bounty on.
     */
    private static HashMap<UUID, UUID> uuids = new HashMap<>();
    /**
     * Maps the viewer's UUID to the Inventory instance last opened for them; onInteract compares
     * against it by identity.
     */
    private static HashMap<UUID, Inventory> inventorys = new HashMap<>();
    /**
     * Maps the viewer's UUID to the amount shown on the confirm button.
     */
    private static HashMap<UUID, Double> amounts = new HashMap<>();

    /**
     * Each amount change opens a new inventory rather than editing the open one. After
     * openInventory, each map entry for the viewer is replaced, so the stored Inventory is the one
     * now on screen.
     */
    public static void createInventory(UUID uuid, double beforeAmount, Player player){
        Inventory inv = Bukkit.createInventory(null,54, LanguageConfig.getMessages("gui.addBounties.title"));
        // The background fills every slot first; the four buttons set below overwrite slots 20,
        // 22, 24 and 40.
        inv = loadLayout(inv);
        // Decrease button; its localized name is the key onInteract checks, so the two must stay
        // identical.
        inv.setItem(20, new ItemBuilder(Material.PLAYER_HEAD)
                .setName(LanguageConfig.getMessages("gui.addBounties.remove.item.title"))
                .setSkullOwnerValue("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYTM4NTJiZjYxNmYzMWVkNjdjMzdkZTRiMGJhYTJjNWY4ZDhmY2E4MmU3MmRiY2FmY2JhNjY5NTZhODFjNCJ9fX0=")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .addLoreLine(" ")
                .addLoreLine(LanguageConfig.getMessages("gui.addBounties.remove.item.lore1"))
                .addLoreLine(LanguageConfig.getMessages("gui.addBounties.remove.item.lore2"))
                .addLoreLine(" ")
                .setLocalizedName("addbounty_removeamount")
                .toItemStack());
        // Shows the target's head; its localized name matches none of the checks in onInteract, so
        // a click on it is only cancelled.
        inv.setItem(22, new ItemBuilder(Material.PLAYER_HEAD)
                .setSkullOwner(uuid)
                .setName(LanguageConfig.getMessages("gui.addBounties.playerhead.title"))
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .setLocalizedName("addbounty_playerhead")
                .toItemStack());
        inv.setItem(24, new ItemBuilder(Material.PLAYER_HEAD)
                .setName(LanguageConfig.getMessages("gui.addBounties.add.item.title"))
                .setSkullOwnerValue("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYjIyMWRhNDQxOGJkM2JmYjQyZWI2NGQyYWI0MjljNjFkZWNiOGY0YmY3ZDRjZmI3N2ExNjJiZTNkY2IwYjkyNyJ9fX0=")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .addLoreLine(" ")
                .addLoreLine(LanguageConfig.getMessages("gui.addBounties.add.item.lore1"))
                .addLoreLine(LanguageConfig.getMessages("gui.addBounties.add.item.lore2"))
                .addLoreLine(" ")
                .setLocalizedName("addbounty_addamount")
                .toItemStack());
        // The amount is printed with String.valueOf(double), so 50 shows as 50.0.
        inv.setItem(40, new ItemBuilder(Material.PLAYER_HEAD)
                .setName(LanguageConfig.getMessages("gui.addBounties.confirm.item.title"))
                .setSkullOwnerValue("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYTkyZTMxZmZiNTljOTBhYjA4ZmM5ZGMxZmUyNjgwMjAzNWEzYTQ3YzQyZmVlNjM0MjNiY2RiNDI2MmVjYjliNiJ9fX0=")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .addLoreLine(" ")
                .addLoreLine(LanguageConfig.getMessages("gui.addBounties.confirm.item.lore").replace("%amount%", String.valueOf(beforeAmount)))
                .addLoreLine(" ")
                .setLocalizedName("addbounty_confirm")
                .toItemStack());
        player.openInventory(inv);
        uuids.remove(player.getUniqueId());
        uuids.put(player.getUniqueId(), uuid);
        amounts.remove(player.getUniqueId());
        amounts.put(player.getUniqueId(), beforeAmount);
        inventorys.remove(player.getUniqueId());
        inventorys.put(player.getUniqueId(), inv);
    }

    @EventHandler
    public void onInteract(InventoryClickEvent e){
        Player player = (Player) e.getWhoClicked();
        // Clicks from players with no menu recorded return before anything is cancelled.
        if(!inventorys.containsKey(player.getUniqueId())){
            return;
        }
        ClickType clickType = e.getClick();
        ItemStack itemStack = e.getCurrentItem();
        // getInventory returns the top inventory of the open view, so clicks in the player's own
        // inventory below the menu also pass this check and are cancelled.
        if(e.getInventory() == inventorys.get(player.getUniqueId())){
            // A null current item returns before the click is cancelled.
            if(itemStack == null){
                return;
            }
            e.setCancelled(true);
            // Glass panes carry no localized name and stop here, already cancelled.
            if(!itemStack.hasItemMeta() || !itemStack.getItemMeta().hasLocalizedName()){
                return;
            }
            String name = itemStack.getItemMeta().getLocalizedName();
            // An amount is present because createInventory stores it together with the inventory
            // checked above.
            double preAmount = amounts.get(player.getUniqueId());
            // Shift-click adds 100, a normal click adds 10. The menu is redrawn only if the
            // economy reports the new total as affordable, e.g. at 50 with a balance of 120, shift
            // (150) is refused and a normal click (60) is accepted.
            if(name.equalsIgnoreCase("addbounty_addamount")){
                if(clickType.isShiftClick()){
                    double newAmount = preAmount + 100;
                    if(Bountys.getEcon().has(player, newAmount)){
                        createInventory(uuids.get(player.getUniqueId()), newAmount, player);
                    }
                }else{
                    double newAmount = preAmount + 10;
                    if(Bountys.getEcon().has(player, newAmount)){
                        createInventory(uuids.get(player.getUniqueId()), newAmount, player);
                    }
                }
            }
            // Shift-click subtracts 100, a normal click 10, and the result must stay above 10,
            // e.g. 50 steps down to 40, 30 and 20, then 10 is refused; shift from 100 gives 0 and
            // is refused.
            if(name.equalsIgnoreCase("addbounty_removeamount")){
                if(clickType.isShiftClick()){
                    double newAmount = preAmount - 100;
                    if(newAmount > 10){
                        createInventory(uuids.get(player.getUniqueId()), newAmount, player);
                    }
                }else{
                    double newAmount = preAmount - 10;
                    if(newAmount > 10){
                        createInventory(uuids.get(player.getUniqueId()), newAmount, player);
                    }
                }
            }
            // The menu is closed before addBounty runs, with the amount as last shown;
            // getOfflinePlayer resolves the target whether or not they are online.
            if(name.equalsIgnoreCase("addbounty_confirm")){
                OfflinePlayer target = Bukkit.getOfflinePlayer(uuids.get(player.getUniqueId()));
                player.closeInventory();
                BountyManager.addBounty(player, target, preAmount);
            }
        }
    }

    /**
     * Fills all 54 slots with black panes, then places gray panes down both side columns (0, 9, …
     * 45 and 8, 17, … 53) and beside each corner (1, 7, 46, 52). The same instance it was given is
     * returned.
     */
    private static Inventory loadLayout(Inventory inv){
        for(int i = 0 ; i < inv.getSize() ; i++){
            inv.setItem(i, new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE)
                    .setName(" ")
                    .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                    .toItemStack());
        }
        inv.setItem(0, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                .setName(" ")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .toItemStack());
        inv.setItem(1, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                .setName(" ")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .toItemStack());
        inv.setItem(7, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                .setName(" ")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .toItemStack());
        inv.setItem(8, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                .setName(" ")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .toItemStack());
        inv.setItem(9, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                .setName(" ")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .toItemStack());
        inv.setItem(17, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                .setName(" ")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .toItemStack());
        inv.setItem(18, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                .setName(" ")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .toItemStack());
        inv.setItem(26, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                .setName(" ")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .toItemStack());
        inv.setItem(27, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                .setName(" ")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .toItemStack());
        inv.setItem(35, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                .setName(" ")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .toItemStack());
        inv.setItem(36, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                .setName(" ")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .toItemStack());
        inv.setItem(44, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                .setName(" ")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .toItemStack());
        inv.setItem(45, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                .setName(" ")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .toItemStack());
        inv.setItem(46, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                .setName(" ")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .toItemStack());
        inv.setItem(52, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                .setName(" ")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .toItemStack());
        inv.setItem(53, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                .setName(" ")
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
                .toItemStack());
        return inv;
    }

}
