/*
 * Shows one fragment in a container and can hide another, all in one transaction on the activity's
 * support FragmentManager. The incoming fragment is added the first time, tagged with its class
 * name. On later calls it is only shown, so it keeps its state between switches.
 */
package com.lanneto.ck.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment 切换
 */
public class FragmentUtils {

    /**
     * 在 containerId 中从 from 切换到 to：to 未添加时添加，已添加时显示
     *
     * @param addToBackStack 是否加入回退栈（返回键回到 from）
     * @param transition     FragmentTransaction.TRANSIT_*，0 为无动画
     * @param hideFrom       是否隐藏 from
     */
    public static void switchFragment(FragmentActivity activity, Fragment from, Fragment to, int containerId,
                                      boolean addToBackStack, int transition, boolean hideFrom) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(transition);
        // from is hidden only when it belongs to this same manager. A null from, or one not yet
        // added, is skipped.
        if (hideFrom && from != null && from.isAdded() && from.getFragmentManager() == fm) {
            ft.hide(from);
        }
        if (to.isAdded()) {
            ft.show(to);
        } else {
            ft.add(containerId, to, to.getClass().getName());
        }
        if (addToBackStack) {
            ft.addToBackStack(to.getClass().getName());
        }
        // Allows the commit even after the activity has saved its state. The switch may then be
        // lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }
}
