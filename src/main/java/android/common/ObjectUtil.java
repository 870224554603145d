package android.common;

import java.util.Arrays;

/**
 * 对象比较工具。
 */
public class ObjectUtil {

    /**
     * Null-safe equality; two nulls are equal. Arrays are compared element by element (deeply).
     */
    public static boolean equal(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.getClass().isArray() && b.getClass().isArray()) {
            return Arrays.deepEquals(new Object[]{a}, new Object[]{b});
        }
        return a.equals(b);
    }
}
