/*
 * Tree node for a wheel picker: display name, value id and child items.
 */
package com.lanneto.ck.widget.wheelview;

import java.util.List;

/**
 * 滚轮选择器的一项：name 显示在滚轮上，id 为其值，items 为下一级
 */
public class WheelCategory {

    public String id;

    public String name;

    public List<WheelCategory> items;

}
