// Stand-in server: an item's meta, that of a head included.
package standin;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

class StandInMeta implements SkullMeta {
    private String displayName;
    private List<String> lore;
    private String localizedName;
    /**
     * Owner and profile are apart here, so setting one leaves the other; in Bukkit both come from
     * one profile.
     */
    private OfflinePlayer owner;
    private PlayerProfile profile;

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean hasLocalizedName() {
        return localizedName != null;
    }

    @Override
    public String getLocalizedName() {
        return localizedName;
    }

    @Override
    public void setLocalizedName(String name) {
        localizedName = name;
    }

    // Flags only change what a game client shows.
    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
    }

    @Override
    public OfflinePlayer getOwningPlayer() {
        return owner;
    }

    @Override
    public boolean setOwningPlayer(OfflinePlayer owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public PlayerProfile getOwnerProfile() {
        return profile;
    }

    @Override
    public void setOwnerProfile(PlayerProfile profile) {
        this.profile = profile;
    }

    /** A player profile and its textures: only the skin. */
    static class Profile implements PlayerProfile, PlayerTextures {
        private URL skin;

        @Override
        public PlayerTextures getTextures() {
            // Returns a detached copy, so its setSkin reaches this profile only through
            // setTextures; Bukkit's textures reflect changes in their profile.
            Profile textures = new Profile();
            textures.skin = skin;
            return textures;
        }

        @Override
        public void setTextures(PlayerTextures textures) {
            skin = textures.getSkin();
        }

        @Override
        public URL getSkin() {
            return skin;
        }

        @Override
        public void setSkin(URL skinUrl) {
            skin = skinUrl;
        }
    }
}
