/*
 * Keeps PlayersCache in step with joins and quits. Each joining player is marked online, and is
 * also flagged as having a bounty when BountyManager reports one. On quit, players with a bounty
 * stay in the cache, marked offline. Other players are removed from the cache.
 */
package de.jalritra.bountys.events;

import de.jalritra.bountys.inventorys.list.PlayersCache;
import de.jalritra.bountys.utils.config.BountyManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ServerInteractEvents implements Listener {
    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        Player player = event.getPlayer();
        PlayersCache.updateOnline(player, true);
        if(BountyManager.hasBounty(player)){
            PlayersCache.updateBounty(player, true);
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event){
        Player player = event.getPlayer();
        if(BountyManager.hasBounty(player)){
            PlayersCache.updateOnline(player, false);
            PlayersCache.updateBounty(player, true);
        }else{
            PlayersCache.removePlayer(player);
        }
    }
}
