// Stand-in for the server API: only what the plug-in calls, with the real signatures.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.inventory.ItemFlag;

public interface ItemMeta {
    String getDisplayName();

    void setDisplayName(String name);

    boolean hasLore();

    List<String> getLore();

    void setLore(List<String> lore);

    boolean hasLocalizedName();

    String getLocalizedName();

    void setLocalizedName(String name);

    void addItemFlags(ItemFlag... itemFlags);
}
