/*
 * Handles the list command: a player gets the players inventory opened, while any other sender
 * only gets the onlyPlayer message, which goes to the server console.
 */
package de.jalritra.bountys.commands;

import de.jalritra.bountys.inventorys.list.PlayersInventory;
import de.jalritra.bountys.utils.config.LanguageConfig;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BountiesCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)){
            Bukkit.getConsoleSender().sendMessage(LanguageConfig.getMessages("command.onlyPlayer"));
            return true;
        }
        Player player = ((Player) sender).getPlayer();
        PlayersInventory.createInventory(player);
        // Both branches return true, so the server never answers with the command's usage line.
        return true;
    }
}
