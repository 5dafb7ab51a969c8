// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_21_R6.util.CraftChatMessage (host stand-in).
package org.bukkit.craftbukkit.v1_21_R6.util;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.chat.IChatMutableComponent;

public class CraftChatMessage {

    /**
     * The text as a component, or null for null or empty text. Colour and format codes become the
     * component's style, so its plain text no longer holds them.
     */
    public static IChatBaseComponent fromStringOrNull(String text) {
        return text == null || text.isEmpty() ? null
                : new IChatMutableComponent(text.replaceAll("\u00a7[0-9a-fk-orxA-FK-ORX]", ""));
    }
}
