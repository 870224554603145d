/*
 * Each constructor turns on distinct mode after building the SortedArray, so add() replaces an
 * equal item instead of inserting another.
 */
package android.common.collection;

import java.util.Comparator;

public class DistinctSortedArray<T> extends SortedArray<T> {

    public DistinctSortedArray() {
        super();
        setDistinc(true);
    }

    public DistinctSortedArray(int capacity) {
        super(capacity);
        setDistinc(true);
    }

    public DistinctSortedArray(int capacity, Comparator<T> comparator) {
        super(capacity, comparator);
        setDistinc(true);
    }
}
