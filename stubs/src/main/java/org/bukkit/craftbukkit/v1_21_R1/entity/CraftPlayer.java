// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_21_R1.entity.CraftPlayer: a compile-only shell
// (host stand-in, not the real server; never instantiated).
package org.bukkit.craftbukkit.v1_21_R1.entity;

import org.bukkit.entity.Player;

public abstract class CraftPlayer implements Player {

    public abstract Object getHandle();
}
