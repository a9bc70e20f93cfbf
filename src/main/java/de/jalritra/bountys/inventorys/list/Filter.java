/*
 * Sort orders for the bounty player list, each with a display name read from the language config
 * once, when the enum loads. Declaration order sets the order in which the filter cycles.
 */
package de.jalritra.bountys.inventorys.list;

import de.jalritra.bountys.utils.config.LanguageConfig;

public enum Filter {

    ALPHABET(LanguageConfig.getMessages("gui.filter.alphabet")),
    BOUNTY(LanguageConfig.getMessages("gui.filter.bounty")),
    BOUNTYAMOUNT(LanguageConfig.getMessages("gui.filter.amount"));

    final String filterName;
    Filter(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterName() {
        return filterName;
    }
}
