// Stand-in for NMS net.minecraft.network.syncher.DataWatcher: the synced values of one entity (host
// stand-in, not the real server).
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataWatcher {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    /**
     * Every value as it is now.
     */
    public List<Item> packAll() {
        List<Item> items = new ArrayList<>();
        values.forEach((key, value) -> items.add(new Item(key, value)));
        return items;
    }

    public record Item(String key, Object value) {
        @Override
        public String toString() {
            return key + "=" + value;
        }
    }
}
