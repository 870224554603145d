// Stand-in for the fragmentation swipe-back library (not served by any registry): the swipe gesture is not rebuilt, back works by key/toolbar.
package me.yokeyword.fragmentation_swipeback;

import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;

public class SwipeBackFragment extends SupportFragment {

    /** Returns the view to use as the fragment's content; here the view itself. */
    protected View attachToSwipeBack(View view) {
        return view;
    }
}
