// Stand-in for the server API: only what the plug-in calls, with the real signatures.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);
}
