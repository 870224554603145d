/*
 * Keeps a fixed list of fragments, all added to one container, and switches between them by hiding
 * every fragment but the chosen one, so none is recreated on a switch. The constructor adds them
 * all hidden and then shows index 0. currentTab records the last requested position for the two
 * getters.
 */
package com.lanneto.ck.tablayout.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * 描述：切换TabFragment
 */
public class TabFragmentSwitcher {
    private int containerId;
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int currentTab;
 
    public TabFragmentSwitcher(FragmentManager fragmentManager,
                               int containerId, ArrayList<Fragment> fragments){
        this.fragmentManager=fragmentManager;
        this.containerId =containerId;
        this.fragments=fragments;
        initFragments();
    }
 
    private void initFragments(){
        for (Fragment fragment : fragments) {
            // Each fragment is added and hidden in its own committed transaction before
            // setFragments runs.
            fragmentManager
                    .beginTransaction()
                    .add(containerId, fragment)
                    .hide(fragment)
                    .commit();
        }
        // 默认显示第一页
        setFragments(0);
    }
    
    public void setFragments(int position){
        // Commits one transaction per fragment. A position outside the list hides them all but is
        // still stored, and getCurrentFragment then throws. An empty list also makes
        // getCurrentFragment throw.
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction transaction=fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if(i==position){
                transaction.show(fragment);
            }else{
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        currentTab=position;
    }
 
    public int getCurrentTab(){
        return currentTab;
    }
 
    public Fragment getCurrentFragment(){
        return fragments.get(currentTab);
    }
}
