// Stand-in for Bukkit's org.bukkit.NamespacedKey (host stand-in, not the real server API).
package org.bukkit;

import java.util.Locale;

public final class NamespacedKey {

    public static final String MINECRAFT = "minecraft";

    private final String namespace;
    private final String key;

    /**
     * There are no checks here; Bukkit rejects null, upper-case or otherwise invalid namespaces
     * and keys with IllegalArgumentException.
     */
    public NamespacedKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey(MINECRAFT, key);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NamespacedKey)) {
            return false;
        }
        NamespacedKey other = (NamespacedKey) obj;
        return namespace.equals(other.namespace) && key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return (namespace + ":" + key).toLowerCase(Locale.ROOT).hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
