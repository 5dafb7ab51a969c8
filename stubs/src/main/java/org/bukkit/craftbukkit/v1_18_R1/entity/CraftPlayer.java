// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_18_R1.entity.CraftPlayer: a compile-only shell for the old
// PacketReader (host stand-in, not the real server; never instantiated).
package org.bukkit.craftbukkit.v1_18_R1.entity;

import org.bukkit.entity.Player;

public abstract class CraftPlayer implements Player {

    public abstract Object getHandle();
}
