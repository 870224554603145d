/*
 * Relays events from the advertisement carousel of an AdFragment to an ITabFinanceView. Item
 * clicks and page selections are forwarded with their arguments unchanged, but only after
 * setAdverListener has been called.
 */
package com.lanneto.ck.module.tabfinance;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanneto.ck.base.PullListLoader;
import com.lanneto.ck.fragment.AdFragment;
import com.lanneto.ck.view.cycleviewpager.AutoScrollPoster;

public class TabFinancePresenter extends PullListLoader {

    private ITabFinanceView mFinanceView;
    private AdFragment mAdFragment;
    /**
     * Both references are kept for the presenter's lifetime. A null AdFragment is not noticed
     * until setAdverListener dereferences it.
     */
    public TabFinancePresenter(ITabFinanceView tabFinanceView,AdFragment adFragment) {
        this.mFinanceView = tabFinanceView;
        this.mAdFragment = adFragment;
    }

    public void setAdverListener() {
        mAdFragment.setOnItemViewClickListener(new AutoScrollPoster.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, Object data, int pos) {
                mFinanceView.onAdvertItemViewClick(view,data,pos);
            }
        });
        // Scroll offsets and scroll-state changes are ignored, so only the selected page position
        // reaches the view.
        mAdFragment.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mFinanceView.onAdvertPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
