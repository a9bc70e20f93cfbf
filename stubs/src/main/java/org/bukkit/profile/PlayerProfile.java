// Stand-in for the server API: only what the plug-in calls, with the real signatures.
package org.bukkit.profile;

public interface PlayerProfile {
    PlayerTextures getTextures();

    void setTextures(PlayerTextures textures);
}
