// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_21_R6.block.CraftSkull (host stand-in, not the real server).
package org.bukkit.craftbukkit.v1_21_R6.block;

import org.bukkit.block.Block;

import com.mojang.authlib.GameProfile;

/** The state of a placed player head; XSeries' SkullUtils looks up its profile field. */
public class CraftSkull extends CraftBlockState {

    GameProfile profile;

    public CraftSkull(Block block) {
        super(block);
    }
}
