// Stand-in for NMS net.minecraft.network.chat.IChatMutableComponent, a literal text component (host stand-in).
package net.minecraft.network.chat;

public class IChatMutableComponent implements IChatBaseComponent {
    private final String text;

    public IChatMutableComponent(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
