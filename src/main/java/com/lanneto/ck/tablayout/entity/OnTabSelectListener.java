package com.lanneto.ck.tablayout.entity;

/**
 * 切换页签监听器
 */
public interface OnTabSelectListener {
    /**
     * 选中页签的事件
     *
     * @param position 选中位置
     */
    void onTabSelect(int position);

    /**
     * 重复选择同一页签
     *
     * @param position 选中位置
     */
    void onTabReselect(int position);
}
