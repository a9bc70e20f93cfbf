/*
 * Holds one player's cached list state (UUID, name, online flag, bounty flag and amount) and
 * renders it as a player-head item for the bounty list. New instances start offline with no bounty
 * and an amount of 0.0, and the cache sets these afterwards. The head's localized name carries the
 * UUID, so the click handler can tell which player was picked.
 */
package de.jalritra.bountys.inventorys.list;

import de.jalritra.bountys.utils.builders.ItemBuilder;
import de.jalritra.bountys.utils.config.LanguageConfig;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public class IPlayer {

    private final UUID playerUUID;
    private final String playerName;
    private boolean online;
    private boolean hasBounty;
    private double bounty;

    public IPlayer(UUID uuid, String name) {
        this.playerUUID = uuid;
        this.playerName = name;
        this.online = false;
        this.hasBounty = false;
        this.bounty = 0.0;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isOnline() {
        return online;
    }

    public void setHasBounty(boolean hasBounty) {
        this.hasBounty = hasBounty;
    }

    public boolean isHasBounty() {
        return hasBounty;
    }

    public void setBounty(double bounty) {
        this.bounty = bounty;
    }

    public double getBounty() {
        return bounty;
    }

    /**
     * Lore is added in this order: a blank line, an online tick or cross (§a green, §c red), a
     * bounty tick or cross, the amount with the currency suffix only when a bounty is flagged, the
     * info line, and a trailing blank.
     */
    public ItemStack toItem() {
        ItemBuilder itemBuilder = new ItemBuilder(Material.PLAYER_HEAD);
        itemBuilder.setSkullOwner(getPlayerUUID());
        itemBuilder.setName("§7" + getPlayerName());
        itemBuilder.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        itemBuilder.addLoreLine(" ");
        itemBuilder.addLoreLine(LanguageConfig.getMessages("player.online") + (isOnline() ? "§a✔" : "§c✘"));
        itemBuilder.addLoreLine(LanguageConfig.getMessages("player.hasBounty") + (isHasBounty() ? "§a✔" : "§c✘"));
        if(isHasBounty()) {
            itemBuilder.addLoreLine(LanguageConfig.getMessages("player.bountyAmount") + getBounty() + LanguageConfig.getMessages("system.currency"));
        }
        itemBuilder.addLoreLine(LanguageConfig.getMessages("player.loreInfo"));
        // PlayersInventory splits this text on '#' and parses element 1 as a UUID, so the prefix
        // must contain no '#'.
        itemBuilder.setLocalizedName("bounty_players_select#" + getPlayerUUID());
        itemBuilder.addLoreLine(" ");
        return itemBuilder.toItemStack();
    }


}
