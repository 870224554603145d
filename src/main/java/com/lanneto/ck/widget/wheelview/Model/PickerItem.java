/*
 * Serializable tree node for a picker: each item carries public name, code and prefix strings and
 * a list of child items.
 */
package com.lanneto.ck.widget.wheelview.Model;

import java.io.Serializable;
import java.util.List;

/**
 * 投保城市选择项：name 名称，code 编码，prefix 车牌前缀，children 下一级
 */
public class PickerItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;

    public String code;

    public String prefix;

    public List<PickerItem> children;

}
