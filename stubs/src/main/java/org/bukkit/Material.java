// Stand-in for the server API: only what the plug-in calls, with the real signatures.
package org.bukkit;

public enum Material {
    PLAYER_HEAD, OAK_SIGN, GRAY_STAINED_GLASS_PANE, BLACK_STAINED_GLASS_PANE
}
