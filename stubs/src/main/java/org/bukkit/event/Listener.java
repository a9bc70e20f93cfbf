// Stand-in for the server API: only what the plug-in calls, with the real signatures.
package org.bukkit.event;

public interface Listener {
}
