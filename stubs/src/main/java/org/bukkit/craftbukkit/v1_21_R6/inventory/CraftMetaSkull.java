// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_21_R6.inventory.CraftMetaSkull (host stand-in, not the real server).
package org.bukkit.craftbukkit.v1_21_R6.inventory;

import java.util.Objects;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.meta.SkullMeta;

import com.mojang.authlib.GameProfile;

/** The meta of a player head. XSeries' SkullUtils sets {@link #profile} by reflection. */
public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {

    /** The head's owner and textures; not final, so it can be set by reflection. */
    GameProfile profile;

    public CraftMetaSkull() {
    }

    public CraftMetaSkull(CraftMetaItem meta) {
        super(meta);
        if (meta instanceof CraftMetaSkull) {
            this.profile = ((CraftMetaSkull) meta).profile;
        }
    }

    @Override
    public boolean setOwner(String name) {
        if (name != null && name.length() > 16) {
            return false;
        }
        this.profile = name == null ? null : new GameProfile(new UUID(0, 0), name);
        return true;
    }

    @Override
    public boolean setOwningPlayer(OfflinePlayer owner) {
        this.profile = owner == null ? null : new GameProfile(owner.getUniqueId(), owner.getName() == null ? "" : owner.getName());
        return true;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && profile == null;
    }

    @Override
    public CraftMetaSkull clone() {
        return (CraftMetaSkull) super.clone();
    }

    @Override
    public boolean equals(Object object) {
        return super.equals(object) && Objects.equals(profileKey(), ((CraftMetaSkull) object).profileKey());
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + Objects.hashCode(profileKey());
    }

    /** What identifies the profile: id, name and properties. */
    private String profileKey() {
        return profile == null ? null : profile.getId() + "/" + profile.getName() + "/" + profile.getProperties();
    }

    @Override
    protected String metaType() {
        return "SKULL";
    }

    @Override
    protected void appendExtra(StringBuilder builder) {
        if (profile != null) {
            builder.append(", skull-owner=").append(profile.getName());
        }
    }
}
