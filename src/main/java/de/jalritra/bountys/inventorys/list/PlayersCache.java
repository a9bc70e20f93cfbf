/*
 * Keeps a static, shared index of players in two maps that are filled with the same IPlayer
 * objects: players, keyed by UUID, and sortedNames, keyed by name in natural String order. The
 * list GUI reads sortedNames for its alphabetical and name-based orders. Updates look entries up
 * by name and write them back under both keys.
 */
package de.jalritra.bountys.inventorys.list;

import de.jalritra.bountys.Bountys;

import java.util.HashMap;
import java.util.TreeMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayersCache {

    public static HashMap<UUID, IPlayer> players = new HashMap<>();
    public static TreeMap<String, IPlayer> sortedNames = new TreeMap<>();

    /**
     * Rebuilds both maps from scratch with only the players online now. Anyone whose UUID string
     * is in the bounty store also gets a flag and amount through updateBounty, which finds the
     * entry just added by its name.
     */
    public static void load() {
        players.clear();
        sortedNames.clear();
        Bukkit.getOnlinePlayers().forEach((player) -> {
            IPlayer iPlayer = new IPlayer(player.getUniqueId(), player.getName());
            iPlayer.setOnline(true);
            players.put(player.getUniqueId(), iPlayer);
            sortedNames.put(iPlayer.getPlayerName(), iPlayer);
            if(Bountys.getBountys().hasInConfig(player.getUniqueId().toString())) {
                updateBounty(player, true);
            }
        });

    }

    /**
     * A name not yet cached gets a new entry (offline, no bounty) before the flag is set. Removing
     * and then putting leaves one entry per key in each map.
     */
    public static void updateOnline(Player player, boolean isOnline) {
        IPlayer iPlayer;
        if(!sortedNames.containsKey(player.getName())) {
            iPlayer = new IPlayer(player.getUniqueId(), player.getName());
        }else {
            iPlayer = sortedNames.get(player.getName());
        }
        iPlayer.setOnline(isOnline);
        sortedNames.remove(player.getName());
        players.remove(player.getUniqueId());
        sortedNames.put(player.getName(), iPlayer);
        players.put(player.getUniqueId(), iPlayer);
    }

    public static void removePlayer(Player player) {
        sortedNames.remove(player.getName());
        players.remove(player.getUniqueId());
    }

    /**
     * Uses the same lookup as updateOnline, so a newly created entry here stays offline. The
     * amount is read from the bounty store whatever hasBounty says.
     */
    public static void updateBounty(Player player, boolean hasBounty) {
        IPlayer iPlayer;
        if(!sortedNames.containsKey(player.getName())) {
            iPlayer = new IPlayer(player.getUniqueId(), player.getName());
        }else {
            iPlayer = sortedNames.get(player.getName());
        }
        iPlayer.setHasBounty(hasBounty);
        iPlayer.setBounty(Bountys.getBountys().getValueAsDouble(player.getUniqueId().toString()));
        sortedNames.remove(player.getName());
        players.remove(player.getUniqueId());
        sortedNames.put(player.getName(), iPlayer);
        players.put(player.getUniqueId(), iPlayer);

    }

}
