// Stand-in for NMS net.minecraft.world.entity.EnumItemSlot (host stand-in, not the real server).
package net.minecraft.world.entity;

public enum EnumItemSlot {
    a("mainhand"), c("feet"), d("legs"), e("chest"), f("head");

    private final String slotName;

    EnumItemSlot(String slotName) {
        this.slotName = slotName;
    }

    @Override
    public String toString() {
        return slotName;
    }
}
