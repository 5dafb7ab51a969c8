// Stand-in for NMS net.minecraft.world.entity.item.EntityItem, a dropped item (host stand-in, not the real server).
package net.minecraft.world.entity.item;

import net.minecraft.server.level.WorldServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.ItemStack;

public class EntityItem extends Entity {

    public EntityItem(WorldServer level, double x, double y, double z, ItemStack item) {
        super(EntityTypes.au, level);
        a(x, y, z, 0F, 0F);
        a(item);
    }

    /**
     * Sets the item.
     */
    public void a(ItemStack item) {
        aC().set("item", item);
    }

    public void a(double value) {
        aC().set("a", value);
    }
}
