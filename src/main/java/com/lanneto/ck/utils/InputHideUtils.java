/*
 * Tells whether a touch landed outside an EditText, so the caller can hide the soft keyboard. Any
 * other view, or null, gives false.
 */
package com.lanneto.ck.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/*
软键盘相关
 */
public class InputHideUtils {

    /**
     * 过率输入框之外的软键盘隐藏
     */
    public static boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Edges count as outside because the comparisons are strict. The event's x and y are
            // compared directly with the view's window coordinates.
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

}
