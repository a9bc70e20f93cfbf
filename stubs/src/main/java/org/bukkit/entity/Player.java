// Stand-in for the server API: only what the plug-in calls, with the real signatures.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;

public interface Player extends HumanEntity, OfflinePlayer {
    Player getKiller();

    void playSound(Entity entity, Sound sound, float volume, float pitch);
}
