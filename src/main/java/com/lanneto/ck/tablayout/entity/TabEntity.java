package com.lanneto.ck.tablayout.entity;

/**
 * 实体类基类
 */
public interface TabEntity {
    /**
     * 独立选中显示的图标
     */

    int getTabSelectedIcon();

    /**
     * 独立未选中显示的图标
     */

    int getTabUnselectedIcon();


    /**
     * Tab显示的文字
     */
    String getTabTitle();
}
