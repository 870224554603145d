/*
 * Serializable tree node with a code, display text and child items of the same type for the next
 * level.
 */
package com.lanneto.ck.widget.wheelview.Model;

import java.io.Serializable;
import java.util.List;

/**
 * 配送城市选择项：text 名称，code 编码，children 下一级
 */
public class CarCodeCityItem implements Serializable {

    /**
     * A fixed id keeps serialized instances readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    public String code;

    public String text;

    public List<CarCodeCityItem> children;

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

}
