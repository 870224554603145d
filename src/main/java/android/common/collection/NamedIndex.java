/*
 * Keeps values in a concurrent map keyed by name and builds from them, on demand, an array ordered
 * by the comparator. Adding, removing or clearing marks the index changed. toArray() then rebuilds
 * the array from the map values and marks it unsorted. sort() sorts a copy, so an array already
 * returned by getArray() keeps its old order. getArray() reflects edits only after toArray(), and
 * reflects ordering only after sort().
 */
package android.common.collection;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NamedIndex<T> {

    private boolean changed = false;
    private boolean sorted = true;
    private Comparator<T> comparator;
    private Map<String, T> map;
    private T[] values;
    private Class<?> valueType;

    public NamedIndex(int capacity, Comparator<T> comparator) {
        this.comparator = comparator;
        if (capacity < 8) {
            capacity = 8;
        }
        map = new ConcurrentHashMap<String, T>(capacity);
    }

    public void clear() {
        values = null;
        this.changed = true;
        map.clear();
    }

    public T get(String name) {
        return map.get(name);
    }

    public boolean contains(String name) {
        return map.containsKey(name);
    }

    public void add(String name, T v) {
        if (valueType == null) {
            // The array's element type comes from the first value ever added and is not reset by
            // clear(), so every value must be an instance of that class for toArray() to store it.
            valueType = v.getClass();
        }
        changed = true;
        map.put(name, v);
    }

    public void remove(String name) {
        changed = true;
        map.remove(name);
    }

    /**
     * Ignores its arguments and only marks the array unsorted, so the next sort() reorders the
     * existing array.
     */
    public void update(String name, T v) {
        sorted = false;
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isSorted() {
        return sorted;
    }

    public boolean needToArray() {
        return changed;
    }

    public boolean needSort() {
        return changed || !sorted;
    }

    public void toArray() {
        if (changed) {
            if (valueType == null) {
                // When no value has ever been added there is no element type, so the array stays
                // null.
                this.values = null;
            } else {
                this.values = map.values().toArray((T[]) Array.newInstance(valueType, map.size()));
            }
            this.sorted = false;
            this.changed = false;
        }
    }

    public void sort() {
        if (!sorted) {
            if (values != null) {
                T[] copy = values.clone();
                Arrays.sort(copy, comparator);
                this.values = copy;
            }
            sorted = true;
        }

    }

    public void toArrayAndSort() {
        toArray();
        sort();
    }

    public T[] getArray() {
        return values;
    }

}
