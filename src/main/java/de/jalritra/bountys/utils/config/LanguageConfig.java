/*
 * Registers the default text of every message and GUI label, plus the admin permission node, in
 * the language config, and turns stored entries into display strings. load must run before
 * getMessages is relied on, because it writes the defaults and then caches the formatted prefix.
 * Callers such as BountyManager fill message-specific placeholders like %targetName%, %amount% and
 * %playerName% themselves. getMessages handles only colour codes, %prefix% and %currency%.
 */
package de.jalritra.bountys.utils.config;

import de.jalritra.bountys.Bountys;
import de.jalritra.bountys.utils.builders.ConfigManager;

public class LanguageConfig {

    /**
     * Set at the end of load from the formatted system.prefix entry.
     */
    public static String prefix = "";

    public static void load(){
        ConfigManager config = Bountys.getLanguageConfig();

        //System
        config.add2Config("system.prefix", "&8| &cKopfgeld &8●&r ", false);
        config.add2Config("system.currency", "$", false);

        //Command
        config.add2Config("command.onlyPlayer", "&cDieser Command geht nur als Spieler&7!", false);
        config.add2Config("command.falsePermission", "&cNicht ausreichen Permission&7!", false);

        // The admin permission node is stored with the texts, so it is read through the same
        // config as the messages.
        config.add2Config("command.bountiesAdmin.permission", "bounties.command.admin", false);
        config.add2Config("command.bountiesAdmin.info1", "%prefix%&7Nutzte /badmin <removeBounty> <player>", false);
        config.add2Config("command.bountiesAdmin.info2", "%prefix%&7Nutzte /badmin <reloadConfig>", false);
        config.add2Config("command.bountiesAdmin.reloadSuccess", "%prefix%&aDie Config wurde neu laden&7!", false);
        config.add2Config("command.bountiesAdmin.playerOffline", "%prefix%&cDer Spieler %targetName% ist offline&7!", false);
        config.add2Config("command.bountiesAdmin.noBounty", "%prefix%&cDer Spieler %targetName% hat kein Kopfgeld&7!", false);

        //Playerhead
        config.add2Config("player.online", "&7Online: ", false);
        config.add2Config("player.hasBounty", "&7Kopfgeld: ", false);
        config.add2Config("player.bountyAmount", "&7Kopfgeld:&c ", false);
        config.add2Config("player.loreInfo", "&7Klick um Kopfgeld hinzuzufügen!", false);

        //Gui Bounties
        config.add2Config("gui.bounties.title", "&4Spieler", false);
        config.add2Config("gui.filter.item.name", "&7Filter", false);
        config.add2Config("gui.filter.item.lore", "&7Klicke zum ändern!", false);
        config.add2Config("gui.filter.alphabet", "&7Alphabet", false);
        config.add2Config("gui.filter.bounty", "&cKopfgeld", false);
        config.add2Config("gui.filter.amount", "&eKopfgeldanzahl", false);

        //Gui Add
        config.add2Config("gui.addBounties.title", "&4Kopfgeld hinzufügen", false);
        config.add2Config("gui.addBounties.remove.item.title", "&cGeld entfernen&7!", false);
        // getMessages fills %currency% in these lore lines from system.currency, so changing that
        // one entry changes every price label.
        config.add2Config("gui.addBounties.remove.item.lore1", "&7Klicke um &c10%currency%&7 zu entfernen!", false);
        config.add2Config("gui.addBounties.remove.item.lore2", "&7Shift-Klicke um &c100%currency%&7 zu entfernen!", false);

        config.add2Config("gui.addBounties.playerhead.title", "&7Spieler", false);

        config.add2Config("gui.addBounties.add.item.title", "&aGeld hinzufügen&7!", false);
        config.add2Config("gui.addBounties.add.item.lore1", "&7Klicke um &c10%currency%&7 hinzufügen!", false);
        config.add2Config("gui.addBounties.add.item.lore2", "&7Shift-Klicke um &c100%currency%&7 hinzufügen!", false);

        config.add2Config("gui.addBounties.confirm.item.title", "&cKopfgeld hinzufügen&7!", false);
        config.add2Config("gui.addBounties.confirm.item.lore", "&7Klicke um &c%amount%%currency%&7 Kopfgeld hinzuzufügen!", false);

        //Bounty
        config.add2Config("bounty.broadcast.addBounty", "%prefix%&7Es wurde ein Kopfgeld von &c%amount%$&7 auf &c%targetName%&7 von &c%playerName%&7 gesetzt!", false);
        config.add2Config("bounty.broadcast.removeBounty", "%prefix%&7Der Spieler &c%targetName%&7 wurde von &c%playerName%&7 getötet und hat das Kopfgeld von&c %amount%$&7 erhalten!", false);
        config.add2Config("bounty.addInfo", "%prefix%&7Das Kopfgeld wurde &c%targetName%&7 hinzugefügt!", false);
        config.add2Config("bounty.addBountyInfo", "%prefix%&7Dir wurde das Kopfgeld von&c %targetName%&7 hinzugefügt!", false);

        //Admin
        config.add2Config("admin.removeBounty", "%prefix%&7Das Kopfgeld von &c%targetName%&7 wurde entfernt!", false);

        // Runs after all defaults are registered so the key exists. The stored prefix text holds
        // no %prefix%, so only its colour codes are converted.
        prefix = getMessages("system.prefix");
    }

    public static String getMessages(String id){
        // A missing key returns the key itself, so an unknown id shows up as its raw path instead
        // of failing.
        if(!Bountys.getLanguageConfig().hasInConfig(id)) return id;
        // The order matters: & becomes the § colour character first, so the prefix from
        // Bountys.getPrefix() and the currency inserted afterwards keep any & they contain. For
        // example, '%prefix%&7Nutzte' becomes the prefix followed by '§7Nutzte'.
        return Bountys.getLanguageConfig().getValueAsString(id).replace("&", "§").replace("%prefix%", Bountys.getPrefix()).replace("%currency%", Bountys.getLanguageConfig().getValueAsString("system.currency"));
    }

}
