// Stand-in for the server API: only what the plug-in calls, with the real signatures.
package org.bukkit.inventory;

public interface Inventory {
    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);
}
