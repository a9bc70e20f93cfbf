// Stand-in for the server API: only what the plug-in calls, with the real signatures.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_BASS
}
