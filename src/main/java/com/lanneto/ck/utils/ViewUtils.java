/*
 * Looks up child views by id. hold caches each lookup in a SparseArray kept as the parent view's
 * tag, while find always searches the view tree directly.
 */
package com.lanneto.ck.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewUtils {

    public static <T extends View> T hold(View view, int id) {
        // The tag must be unset or already such an array; any other tag object throws
        // ClassCastException.
        SparseArray<View> viewHolder = (SparseArray) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray();
            view.setTag(viewHolder);
        }
        View childView = (View) viewHolder.get(id);
        // A missing id stores null, so each later call for that id searches again.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
