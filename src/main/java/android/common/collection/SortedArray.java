/*
 * Keeps items in a growable array ordered by the comparator, with sortForce falling back to
 * natural ordering when it is null, and exposes it as a Collection. add() finds the insertion
 * point by binary search over the live slots, doubles the array when it is full, and shifts later
 * items right. contains() and remove() use the same search, so they depend on the order staying
 * intact. Some methods synchronize on the instance, while add(), remove() and the bulk methods do
 * not.
 */
package android.common.collection;

import android.common.ArrayUtil;
import android.common.LogUtil;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 有序数组
 *
 * @param <T>
 */
public class SortedArray<T> implements Cloneable, Collection<T> {

    private boolean distinct = false;
    /**
     * Only the first size slots are live; later slots may still hold references to removed items.
     */
    private T[] items;
    /**
     * Initial array length, raised to at least 8; the array itself is allocated by the first
     * add().
     */
    private int capacity = 8;
    private int size = 0;
    private Comparator<T> comparator;

    public SortedArray(int capacity, Comparator<T> comparator) {
        if (capacity < 8) {
            capacity = 8;
        }
        this.capacity = capacity;
        this.comparator = comparator;
    }

    public SortedArray() {
        this(8, null);
    }

    public SortedArray(int capacity) {
        this(capacity, null);
    }

    public boolean isDistinc() {
        return distinct;
    }

    public void setDistinc(boolean distinct) {
        this.distinct = distinct;
    }

    /**
     * Sorts only the first size slots in place and leaves the spare capacity untouched.
     */
    public synchronized void sortForce() {
        if (items == null) {
            return;
        }
        if (comparator == null) {
            Arrays.sort(items, 0, size);
        } else {
            Arrays.sort(items, 0, size, comparator);
        }
    }

    /**
     * No check is made against size, so an index is bounded only by the array's length.
     */
    public synchronized T get(int index) {
        return items[index];
    }

    /**
     * Out-of-range indexes are ignored; otherwise later items shift left by one, so removing index
     * 1 from [a,b,c] gives [a,c] with size 2.
     */
    public synchronized void removeAt(int index) {
        if (index < 0 || index >= size) {
            return;
        }
        for (int i = index; i < size - 1; i++) {
            items[i] = items[i + 1];
        }
        size--;
    }

    public synchronized void setArray(T[] array) {
        setArray(array, array == null ? 0 : array.length);
    }

    /**
     * Keeps the given array itself and sorts its first size entries in place, so the caller's
     * array is reordered; size must not exceed its length.
     */
    public synchronized void setArray(T[] array, int size) {
        this.items = array;
        this.size = size;

        if (this.size > 0) {
            Arrays.sort(items, 0, this.size, comparator);
        }
    }

    @Override
    public synchronized T[] toArray() {
        // Returns a copy trimmed to size, or null if nothing has been added since creation or
        // clear().
        return null == items ? null : ArrayUtil.copyOfRange(items, 0, size);
    }

    /**
     * Reads size live on every step; remove() deletes the element last returned and steps back so
     * that the next element is not skipped.
     */
    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {

            private int position = 0;

            @Override
            public boolean hasNext() {
                return position < size;
            }

            @Override
            public T next() {
                return get(position++);
            }

            @Override
            public void remove() {
                removeAt(--position);
            }
        };
    }

    /**
     * The backing array is copied so that adds and removes on the clone do not disturb this
     * instance, while the elements themselves are shared.
     */
    @Override
    public synchronized SortedArray<T> clone() {

        SortedArray<T> ret = null;

        try {
            ret = (SortedArray<T>) super.clone();
            if (items != null) {
                ret.items = items.clone();
            }

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public boolean isEmpty() {
        return size <= 0;
    }

    @Override
    public boolean contains(Object o) {
        // Found by binary search, so this relies on the array staying sorted by the same ordering
        // that add() uses.
        return ArrayUtil.binarySearch(items, 0, size, o, comparator) >= 0;
    }

    @Override
    public <T> T[] toArray(T[] a) {
        // When a holds fewer than size elements, a new array of the same type is allocated.
        if (a.length < size) {
            a = (T[]) Array.newInstance(a.getClass().getComponentType(), size);
        }
        if (size > 0) {
            System.arraycopy(items, 0, a, 0, size);
        }
        return a;
    }

    public List<T> toList() {
        List<T> ret = new ArrayList<T>(size);
        for (int i = 0; i < size; i++) {
            ret.add(get(i));
        }
        return ret;
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        for (Object elem : c) {
            if (!contains(elem)) {
                return false;
            }
        }
        return true;
    }

    /**
     * add() either throws or returns true, so any non-empty collection yields true.
     */
    @Override
    public boolean addAll(Collection<? extends T> c) {
        boolean all = false;
        for (T obj : c) {
            all |= add(obj);
        }
        return all;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean all = false;
        for (Object obj : c) {
            all |= remove(obj);
        }
        return all;
    }

    /**
     * Walks backwards so that removeAt()'s left shift never moves an unchecked item into an index
     * already visited; membership uses c's own contains().
     */
    @Override
    public boolean retainAll(Collection<?> c) {
        boolean changed = false;
        for (int i = size - 1; i >= 0; i--) {
            if (!c.contains(items[i])) {
                removeAt(i);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Null is rejected, and the first item fixes the array's element type to its runtime class, so
     * a later item of another class cannot be stored.
     */
    @Override
    public boolean add(T item) {

        if (item == null) {
            throw new RuntimeException("Can not add null to this array!");
        }

        if (items == null) {
            items = (T[]) Array.newInstance(item.getClass(), capacity);
        }

        // A non-negative result is the index of an equal item; otherwise it encodes the insertion
        // point p as -p-1, so -3 means insert at 2.
        int index = ArrayUtil.binarySearch(items, 0, size, item, comparator);
        // Outside distinct mode, a duplicate is inserted at the found index, ahead of the equal
        // item.
        if (index >= 0) {
            // Already exist
            if (isDistinc()) {
                LogUtil.e("Error, value already exist!");
                // replace the existing value
                items[index] = item;
                return true;
            }
        } else {
            index = -index - 1;
        }

        // Grows before the shift, which writes one slot past the last item; capacity 8 with size 8
        // becomes 16.
        if (size == items.length) {
            items = ArrayUtil.copyOf(items, items.length * 2);
        }

        // Shifts from the end backwards so that no item is overwritten before it has moved.
        for (int i = size - 1; i >= index; i--) {
            items[i + 1] = items[i];
        }
        items[index] = item;
        size++;
        return true;
    }

    /**
     * Only the match the binary search lands on is removed; other equal items remain.
     */
    @Override
    public boolean remove(Object o) {

        int index = ArrayUtil.binarySearch(items, 0, size, o, comparator);
        if (index >= 0) {
            for (int i = index; i < size - 1; i++) {
                items[i] = items[i + 1];
            }
            size--;
        }

        return index >= 0;
    }

    @Override
    public int size() {
        return size;
    }

    /**
     * Drops the array, so the next add() allocates a fresh one with the initial capacity and the
     * new item's class.
     */
    @Override
    public void clear() {
        size = 0;
        items = null;
    }
}
