/*
 * Pairs a NamedIndex, where items are added by name, with an array snapshot that is read by
 * position. swap() takes whatever array the index last built, so size() and at() see index changes
 * only after a swap().
 */
package android.common.collection;

import java.util.Comparator;

public class FilterHolder<T> {

    private T[] items;
    private NamedIndex<T> index;

    public FilterHolder(int capacity, Comparator<T> comparator) {
        index = new NamedIndex<T>(capacity, comparator);
    }

    public NamedIndex<T> getBack() {
        return index;
    }

    protected T[] snapshot() {
        return items;
    }

    public void clear() {
        items = null;
        index.clear();
    }

    public void swap() {
        items = index.getArray();
    }

    public int size() {
        return items == null ? 0 : items.length;
    }

    public T at(int position) {
        return items[position];
    }
}
