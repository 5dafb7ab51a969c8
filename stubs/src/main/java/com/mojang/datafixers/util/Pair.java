// Stand-in for DataFixerUpper's com.mojang.datafixers.util.Pair (host stand-in, not the real library).
package com.mojang.datafixers.util;

public class Pair<F, S> {
    private final F first;
    private final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return first + "=" + second;
    }
}
