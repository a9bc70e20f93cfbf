/*
 * Handles the bountyadmin command and its tab completion. Only players may run it, and they need a
 * permission node whose name is read from the language texts. The reloadConfig subcommand reloads
 * the language texts. The removeBounty <player> subcommand passes an online target who has a
 * bounty to BountyManager. Tab completion offers the two subcommands for the first argument and
 * online player names after removeBounty, filtered case-insensitively by what has been typed.
 */
package de.jalritra.bountys.commands;

import de.jalritra.bountys.utils.config.BountyManager;
import de.jalritra.bountys.utils.config.LanguageConfig;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public class BountiesAdminCommand implements CommandExecutor, TabExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Non-player senders are refused, and the refusal goes to the server console rather than
        // back to the sender.
        if(!(sender instanceof Player)){
            Bukkit.getConsoleSender().sendMessage(LanguageConfig.getMessages("command.onlyPlayer"));
            return true;
        }
        Player player = ((Player) sender).getPlayer();
        // The permission node comes from a language key, so the language file decides which
        // permission is checked.
        if(!player.hasPermission(LanguageConfig.getMessages("command.bountiesAdmin.permission"))){
            player.sendMessage(LanguageConfig.getMessages("command.falsePermission"));
            return true;
        }
        if(args.length == 0){
            player.sendMessage(LanguageConfig.getMessages("command.bountiesAdmin.info1"));
            player.sendMessage(LanguageConfig.getMessages("command.bountiesAdmin.info2"));
            return true;
        }
        // Matched case-insensitively; any further arguments are ignored.
        if(args[0].equalsIgnoreCase("reloadConfig")){
            LanguageConfig.load();
            player.sendMessage(LanguageConfig.getMessages("command.bountiesAdmin.reloadSuccess"));
            return true;
        }
        // removeBounty without a name falls through to return false, and Bukkit then shows the
        // command's usage text.
        if(args.length >= 2 && args[0].equalsIgnoreCase("removeBounty")){
            // Bukkit.getPlayer only finds online players, so an offline target is reported as
            // offline even if they hold a bounty.
            Player target = Bukkit.getPlayer(args[1]);
            if(target == null){
                player.sendMessage(LanguageConfig.getMessages("command.bountiesAdmin.playerOffline").replace("%targetName%", args[1]));
                return true;
            }
            if(!BountyManager.hasBounty(target)){
                player.sendMessage(LanguageConfig.getMessages("command.bountiesAdmin.noBounty").replace("%targetName%", args[1]));
                return true;
            }
            // No reply is sent here; the admin is passed as the first argument and any feedback is
            // left to BountyManager.
            BountyManager.removeBounty(player, target);
            return true;
        }
        // An unknown subcommand also returns false, which shows the usage text.
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if(!(sender instanceof Player)){
            return new ArrayList<>();
        }
        Player player = (Player) sender;
        ArrayList<String> subcommand = new ArrayList<>();
        ArrayList<String> complete = new ArrayList<>();
        // Without the permission, the empty list means no suggestions at all.
        if(!player.hasPermission(LanguageConfig.getMessages("command.bountiesAdmin.permission"))){
            return subcommand;
        }
        if(args.length == 0){
            return subcommand;
        }
        if(args.length == 1) {
            subcommand.add("removeBounty");
            subcommand.add("reloadConfig");
        }
        // Names are offered only when the first argument is removeBounty in any letter case, e.g.
        // "removebounty St" suggests online players whose names start with "st".
        if(args.length == 2 && args[0].equalsIgnoreCase("removeBounty")){
            Bukkit.getOnlinePlayers().forEach(onlinePlayers -> {
                   subcommand.add(onlinePlayers.getName());
            });
        }
        // Only the last argument is matched as a prefix, e.g. args ["rel"] gives "reloadConfig",
        // and an empty last argument matches every candidate.
        String s = args[args.length - 1].toLowerCase();
        for (String sub : subcommand) {
            String name = sub.toLowerCase();
            if (name.startsWith(s)) {
                complete.add(sub);
            }
        }
        return complete;
    }
}
