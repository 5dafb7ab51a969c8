// Stand-in for NMS net.minecraft.core.BlockPosition (host stand-in, not the real server).
package net.minecraft.core;

/**
 * Equality here is identity, unlike the real class.
 */
public class BlockPosition {
    private final int x;
    private final int y;
    private final int z;

    public BlockPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int u() {
        return x;
    }

    public int v() {
        return y;
    }

    public int w() {
        return z;
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
