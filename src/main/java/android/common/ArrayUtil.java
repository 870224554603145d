package android.common;

import java.lang.reflect.Array;
import java.util.Comparator;

/**
 * 数组工具，供有序数组使用。
 */
public class ArrayUtil {

    /**
     * Searches [fromIndex, toIndex) of a sorted array. Without a comparator the items are compared
     * by natural ordering. Returns the index found, or -(insertion point) - 1 when absent; a null
     * array counts as empty.
     */
    @SuppressWarnings("unchecked")
    public static <T> int binarySearch(T[] array, int fromIndex, int toIndex, Object key,
                                       Comparator<T> comparator) {
        if (array == null) {
            return -(fromIndex + 1);
        }
        int low = fromIndex;
        int high = toIndex - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            T midVal = array[mid];
            int cmp;
            if (comparator != null) {
                cmp = comparator.compare(midVal, (T) key);
            } else {
                cmp = ((Comparable<Object>) midVal).compareTo(key);
            }
            if (cmp < 0) {
                low = mid + 1;
            } else if (cmp > 0) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return -(low + 1);
    }

    /**
     * 复制数组到新长度，多出的位置为null。
     */
    public static <T> T[] copyOf(T[] original, int newLength) {
        return copyOfRange(original, 0, newLength);
    }

    /**
     * 复制数组的[from, to)部分，超出原数组的位置为null。
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] copyOfRange(T[] original, int from, int to) {
        int newLength = to - from;
        if (newLength < 0) {
            throw new IllegalArgumentException(from + " > " + to);
        }
        T[] copy = (T[]) Array.newInstance(original.getClass().getComponentType(), newLength);
        System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));
        return copy;
    }
}
