// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_21_R6.inventory.CraftInventory (host stand-in, not the real server).
package org.bukkit.craftbukkit.v1_21_R6.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * An inventory of slots. setItem stores a copy; getItem returns the stored stack itself, so changing it
 * changes the inventory (as CraftBukkit's mirror stacks do); a stack whose amount fell to 0 is gone.
 */
public class CraftInventory implements Inventory {

    private final ItemStack[] items;
    private final String title;
    private final InventoryType type;
    private final List<HumanEntity> viewers = new ArrayList<>();

    public CraftInventory(InventoryHolder holder, int size, String title) {
        this(holder, size, title, InventoryType.CHEST);
    }

    public CraftInventory(InventoryHolder holder, int size, String title, InventoryType type) {
        // Any size from 0 up is accepted here, 5 or 0 included; CraftBukkit's createInventory
        // requires a multiple of 9 for chest inventories.
        if (size < 0) {
            throw new IllegalArgumentException("Size for custom inventory must be positive (given " + size + ")");
        }
        this.items = new ItemStack[size];
        this.title = title;
        this.type = type;
    }

    /**
     * CraftBukkit's CraftInventory has no title getter; here the title lives on the inventory and
     * is read when a player opens it.
     */
    public String getTitle() {
        return title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public int getMaxStackSize() {
        // Fixed at 64 here; CraftBukkit reads the container's limit, which setMaxStackSize can
        // change.
        return 64;
    }

    @Override
    public ItemStack getItem(int index) {
        ItemStack item = items[index];
        if (item != null && (item.getAmount() <= 0 || item.getType().isAir())) {
            items[index] = null;
            return null;
        }
        return item;
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = (item == null || item.getType().isAir() || item.getAmount() <= 0) ? null : item.clone();
    }

    /** The slots addItem, first and firstEmpty look at. */
    protected int storageSize() {
        return getSize();
    }

    @Override
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[getSize()];
        for (int i = 0; i < contents.length; i++) {
            contents[i] = getItem(i);
        }
        return contents;
    }

    @Override
    public ItemStack[] getStorageContents() {
        return Arrays.copyOf(getContents(), storageSize());
    }

    public int firstEmpty() {
        ItemStack[] inventory = getStorageContents();
        for (int i = 0; i < inventory.length; i++) {
            if (inventory[i] == null) {
                return i;
            }
        }
        return -1;
    }

    private int firstPartial(ItemStack item) {
        ItemStack[] inventory = getStorageContents();
        for (int i = 0; i < inventory.length; i++) {
            ItemStack cItem = inventory[i];
            if (cItem != null && cItem.getAmount() < maxFor(cItem) && cItem.isSimilar(item)) {
                return i;
            }
        }
        return -1;
    }

    private int maxFor(ItemStack item) {
        return Math.min(item.getMaxStackSize(), getMaxStackSize());
    }

    /** Fills partial stacks of the same kind first, then empty slots; returns what did not fit by argument index. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int toAdd = item.getAmount();
            while (toAdd > 0) {
                int partial = firstPartial(item);
                if (partial == -1) {
                    int empty = firstEmpty();
                    if (empty == -1) {
                        ItemStack rest = item.clone();
                        rest.setAmount(toAdd);
                        leftover.put(i, rest);
                        break;
                    }
                    int max = maxFor(item);
                    ItemStack stack = item.clone();
                    stack.setAmount(Math.min(toAdd, max));
                    setItem(empty, stack);
                    toAdd -= stack.getAmount();
                } else {
                    ItemStack partialItem = getItem(partial);
                    int room = maxFor(partialItem) - partialItem.getAmount();
                    int moved = Math.min(room, toAdd);
                    partialItem.setAmount(partialItem.getAmount() + moved);
                    toAdd -= moved;
                }
            }
        }
        return leftover;
    }

    @Override
    public void remove(ItemStack item) {
        ItemStack[] inventory = getStorageContents();
        for (int i = 0; i < inventory.length; i++) {
            if (inventory[i] != null && inventory[i].equals(item)) {
                clear(i);
            }
        }
    }

    public void clear(int index) {
        items[index] = null;
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
    }

    /** The players that have this inventory open. */
    @Override
    public List<HumanEntity> getViewers() {
        return viewers;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public Iterator<ItemStack> iterator() {
        // A plain Iterator here; Bukkit's Inventory.iterator returns a ListIterator that can also
        // step back and set slots.
        return new Iterator<ItemStack>() {
            private int next = 0;

            @Override
            public boolean hasNext() {
                return next < getSize();
            }

            @Override
            public ItemStack next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return getItem(next++);
            }
        };
    }

    @Override
    public String toString() {
        return "CraftInventory{title=" + title + ", size=" + getSize() + ", type=" + type + "}";
    }
}
