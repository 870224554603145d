/*
 * Base for swipe-back fragments with a toolbar whose navigation icon triggers the activity's back
 * handling and whose menu can show and log the fragment stack.
 */
package com.lanneto.ck.fragmentation.base;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.lanneto.ck.R;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

public class BaseBackFragment extends SwipeBackFragment {
    private static final String TAG = "Fragmentation";

    /**
     * The toolbar click goes through the activity's onBackPressed, so the host's back rules (pop
     * or double-press exit) decide what happens. The menu is set up afterwards.
     */
    protected void setupToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.arrow_right_on);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });

        initToolbarMenu(toolbar);
    }

    protected void initToolbarMenu(Toolbar toolbar) {
        // Each call inflates the hierarchy menu again. For the hierarchy item, the stack is both
        // shown and logged under TAG. Every item click returns true, so it counts as handled.
        toolbar.inflateMenu(R.menu.hierarchy);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_hierarchy) {
                    _mActivity.showFragmentStackHierarchyView();

                    _mActivity.logFragmentStackHierarchy(TAG);

                }
                return true;
            }
        });

    }
}
