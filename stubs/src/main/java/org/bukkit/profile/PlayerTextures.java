// Stand-in for the server API: only what the plug-in calls, with the real signatures.
package org.bukkit.profile;

import java.net.URL;

public interface PlayerTextures {
    URL getSkin();

    void setSkin(URL skinUrl);
}
