/*
 * When a player with a bounty is killed by a different player, BountyManager.addBounty2Player is
 * called with the killer and the victim.
 */
package de.jalritra.bountys.events;

import de.jalritra.bountys.utils.config.BountyManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class KillEvents implements Listener {
    @EventHandler
    public void onDeath(PlayerDeathEvent event){
        Player player = event.getEntity();
        if(!BountyManager.hasBounty(player)){
            return;
        }else{
            // Deaths without a player killer don't claim the bounty
            if(player.getKiller() == null){
                return;
            }
            // A kill where killer and victim share the same UUID claims nothing.
            if(player.getUniqueId().toString().equalsIgnoreCase(player.getKiller().getUniqueId().toString())){
                return;
            }
            BountyManager.addBounty2Player(player.getKiller(),player);
        }
    }
}
