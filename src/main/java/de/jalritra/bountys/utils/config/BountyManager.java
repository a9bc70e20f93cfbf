/*
 * Keeps each player's bounty total in the bounty config, keyed by that player's UUID string, and
 * moves money through the economy when a bounty is placed or paid out. Placing a bounty adds to
 * any existing total and charges the payer. Paying out reads the stored total, deletes the entry
 * and credits the receiver. The admin path deletes the entry. Each path refreshes the target's
 * cached list entry when the target is online. After each change the caller
 * gets a message from LanguageConfig, and for placing and paying out the whole server gets a
 * broadcast too.
 */
package de.jalritra.bountys.utils.config;

import de.jalritra.bountys.Bountys;
import de.jalritra.bountys.inventorys.list.PlayersCache;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class BountyManager {

    /**
     * The payer is charged only the new amount, while the stored value becomes the running total:
     * an existing 50 plus 20 is saved as 70.
     */
    public static void addBounty(Player player, OfflinePlayer target, double amount){
        double setAmount = 0;
        if(!Bountys.getBountys().hasInConfig(target.getUniqueId().toString())){
              setAmount = amount;
        }else {
            double currentAmount = Bountys.getBountys().getValueAsDouble(target.getUniqueId().toString());
            setAmount = currentAmount + amount;
        }
        Bountys.getEcon().withdrawPlayer(player, amount);
        Bountys.getBountys().add2Config(target.getUniqueId().toString(), setAmount, true);
        // Only an online target has a Player object to refresh the cached head with.
        if(target.isOnline() && target.getPlayer() != null){
            PlayersCache.updateBounty(target.getPlayer(), true);
        }
        player.sendMessage(LanguageConfig.getMessages("bounty.addInfo").replace("%targetName%", target.getName()));
        Bukkit.broadcastMessage(LanguageConfig.getMessages("bounty.broadcast.addBounty").replace("%amount%", String.valueOf(amount)).replace("%targetName%", target.getName()).replace("%playerName%", player.getName()));
    }

    public static void removeBounty(Player player, Player target){
        // The message below is sent whether or not an entry existed.
        if(Bountys.getBountys().hasInConfig(target.getUniqueId().toString())){
            Bountys.getBountys().add2Config(target.getUniqueId().toString(), null, true);
            PlayersCache.updateBounty(target, false);
        }
        player.sendMessage(LanguageConfig.getMessages("admin.removeBounty").replace("%targetName%", target.getName()));
    }

    public static void addBounty2Player(Player player, Player target){
        double amount = 0;
        // The total is read before the entry is deleted. With no entry the amount stays 0, so 0 is
        // deposited and broadcast.
        if(Bountys.getBountys().hasInConfig(target.getUniqueId().toString())){
            amount = Bountys.getBountys().getValueAsDouble(target.getUniqueId().toString());
            Bountys.getBountys().add2Config(target.getUniqueId().toString(), null, true);
            PlayersCache.updateBounty(target, false);
        }
        Bountys.getEcon().depositPlayer(player, amount);
        player.sendMessage(LanguageConfig.getMessages("bounty.addBountyInfo").replace("%targetName%", target.getName()));
        Bukkit.broadcastMessage(LanguageConfig.getMessages("bounty.broadcast.removeBounty").replace("%amount%", String.valueOf(amount)).replace("%targetName%", target.getName()).replace("%playerName%", player.getName()));
    }

    /**
     * True whenever the key exists, regardless of the stored amount.
     */
    public static boolean hasBounty(OfflinePlayer player){
        return Bountys.getBountys().hasInConfig(player.getUniqueId().toString());
    }
}
