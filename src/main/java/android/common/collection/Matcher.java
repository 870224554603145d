/*
 * Decides whether one item passes a filter, given extra caller-supplied arguments.
 */
package android.common.collection;

public interface Matcher<T> {
    boolean match(T item, Object... object);
}
