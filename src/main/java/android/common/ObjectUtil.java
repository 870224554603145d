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
        if (a instanceof Object[] && b instanceof Object[]) {
            return Arrays.deepEquals((Object[]) a, (Object[]) b);
        }
        return a.equals(b);
    }
}
