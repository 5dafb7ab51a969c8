// Stand-in for NMS net.minecraft.network.chat.IChatBaseComponent (host stand-in, not the real server).
package net.minecraft.network.chat;

public interface IChatBaseComponent {
    String getString();
}
