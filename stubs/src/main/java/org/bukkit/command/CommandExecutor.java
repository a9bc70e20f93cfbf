// Stand-in for the server API: only what the plug-in calls, with the real signatures.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
