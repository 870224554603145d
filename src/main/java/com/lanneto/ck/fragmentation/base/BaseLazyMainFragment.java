/*
 * Delays initialization until the fragment is first shown, and makes back presses need a double
 * press to exit. lazyInit runs at most once. It runs in onActivityCreated when the fragment is
 * already visible, or else in onHiddenChanged on its first show with the state bundle saved in
 * onCreate. Back presses are always consumed: a second press within two seconds finishes the
 * activity, otherwise a toast asks for another press.
 */
package com.lanneto.ck.fragmentation.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanneto.ck.utils.ToastUtils;

/**
 * Lazy Init 初始化懒加载方式
 */
public abstract class BaseLazyMainFragment extends BaseFragment {

    private static final long EXIT_INTERVAL = 2000;
    private long lastBackPressTime = 0;
    /**
     * Guard that keeps lazyInit to a single call across onActivityCreated and later show or hide
     * changes.
     */
    private boolean lazyInitDone = false;
    private Bundle savedBundle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept because a deferred lazyInit from onHiddenChanged gets no bundle of its own.
        savedBundle = savedInstanceState;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh start passes null to lazyInit, while a restore passes the saved state. A hidden
        // fragment waits for onHiddenChanged in both cases.
        if (savedInstanceState == null) {
            if (!isHidden()) {
                lazyInitDone = true;
                lazyInit(null);
            }
        } else {
            if (!isSupportHidden()) {
                lazyInitDone = true;
                lazyInit(savedInstanceState);
            }
        }
    }

    /**
     * 在Activity中使用addToBackStack()的时候，并调用了
     * hide()，或者show() Fragment的时候，生命周期
     * 方法并不会得到执行，而是会回调该方法,该方法回调的时候，
     * Fragment没有执行任何生命周期方法
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only the first change to visible triggers initialization. Later shows and hides do
        // nothing here.
        if (!lazyInitDone && !hidden) {
            lazyInitDone = true;
            lazyInit(savedBundle);
        }
    }

    /**
     * 懒加载的初始化
     *
     * @param savedInstanceState SavedInstanceState
     */
    protected abstract void lazyInit(@Nullable Bundle savedInstanceState);

    @Override
    public boolean onBackPressedSupport() {
        // Example: a press at t=3000 toasts and records 3000. A press at t=4500 finishes the
        // activity, but one at t=5200 toasts again. True is returned either way, so the press
        // never reaches the default pop.
        if (System.currentTimeMillis() - lastBackPressTime < EXIT_INTERVAL) {
            _mActivity.finish();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.setCustomBlackToastLongInCenter(_mActivity, "再按一次退出");
        }
        return true;
    }
}
