/*
 * Binds a TabFinanceFragment's layout views to its fields, attaches listeners that call back into
 * the fragment, and reads two colours from resources. bind looks up each id with findRequiredView,
 * which throws using the quoted description when the view is missing. It then casts the view where
 * the field has a narrower type than View. unbind clears the same thirteen view fields that bind
 * set. The two colour ints are left alone because they hold no view references.
 */
package com.lanneto.ck.module.tabfinance;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanneto.ck.R;

/**
 * T is bounded by TabFinanceFragment so the binder can write the fragment's package-private fields
 * directly.
 */
public class TabFinanceFragment$$ViewBinder<T extends TabFinanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_finace, "field 'mTabFinanceTv'");
    target.mTabFinanceTv = finder.castView(view, R.id.tv_finace, "field 'mTabFinanceTv'");
    view = finder.findRequiredView(source, R.id.tv_mutual, "field 'mTabmutalTv'");
    target.mTabmutalTv = finder.castView(view, R.id.tv_mutual, "field 'mTabmutalTv'");
    view = finder.findRequiredView(source, R.id.v_finace, "field 'v_finace'");
    target.v_finace = view;
    view = finder.findRequiredView(source, R.id.v_mutual, "field 'v_mutual'");
    target.v_mutual = view;
    view = finder.findRequiredView(source, R.id.rl_message, "field 'rl_message'");
    target.rl_message = view;
    // The description names both the field and the click method, so a missing view reports
    // everything that depended on it.
    view = finder.findRequiredView(source, R.id.iv_message, "field 'iv_message' and method 'toMessage'");
    target.iv_message = finder.castView(view, R.id.iv_message, "field 'iv_message'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap calls toMessage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_iv_rock, "field 'rl_iv_rock'");
    target.rl_iv_rock = view;
    view = finder.findRequiredView(source, R.id.iv_rock, "field 'iv_rock' and method 'gotoRock'");
    target.iv_rock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoRock();
      }
    });
    view = finder.findRequiredView(source,
        R.id.ll_title_container, "field 'mCoverTitleContainer'");
    target.mCoverTitleContainer = view;
    view = finder.findRequiredView(source, R.id.id_page_vp_finance, "field 'mViewPager' and method 'onMainPagerPageSelected'");
    // castView checks the found view against the field type ViewPager before assigning it.
    target.mViewPager = finder.castView(view, R.id.id_page_vp_finance, "field 'mViewPager'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int p0, float p1, int p2) {
      }

      // Only page selection is forwarded to the fragment; the scroll and scroll-state callbacks do
      // nothing.
      @Override public void onPageSelected(int p0) {
        target.onMainPagerPageSelected(p0);
      }

      @Override public void onPageScrollStateChanged(int p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.ll_finace, "field 'll_finace' and method 'toTabFinance'");
    target.ll_finace = finder.castView(view, R.id.ll_finace, "field 'll_finace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Unlike toMessage and gotoRock, the tab handlers receive the clicked view as their
        // argument.
        target.toTabFinance(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mutual, "field 'll_mutual' and method 'toTabMutual'");
    target.ll_mutual = finder.castView(view, R.id.ll_mutual, "field 'll_mutual'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toTabMutual(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_empty_finance, "field 'll_empty_finance'");
    target.ll_empty_finance = finder.castView(view, R.id.ll_empty_finance, "field 'll_empty_finance'");
    // The colours are resolved through the context of the bound source, giving ARGB ints that
    // setDefaultBg and the tab click handlers use directly.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.select_color = res.getColor(R.color.main_orange);
    target.unselect_color = res.getColor(R.color.tag_unselected_color);
  }

  /**
   * Only view fields are nulled, so a later bind call overwrites all of them again.
   */
  @Override public void unbind(T target) {
    target.mTabFinanceTv = null;
    target.mTabmutalTv = null;
    target.v_finace = null;
    target.v_mutual = null;
    target.rl_message = null;
    target.iv_message = null;
    target.rl_iv_rock = null;
    target.iv_rock = null;
    target.mCoverTitleContainer = null;
    target.mViewPager = null;
    target.ll_finace = null;
    target.ll_mutual = null;
    target.ll_empty_finance = null;
  }
}
