/*
 * Turns a RoundTextView into an unread badge by resizing its layout params in density-scaled
 * pixels and setting its text and padding, with the count choosing one of four looks. The view
 * must sit in a RelativeLayout, because both methods cast its layout params to
 * RelativeLayout.LayoutParams.
 */
package com.lanneto.ck.tablayout.helper;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;

/**
 * 描述：小红点
 */

public class TabBadgeHelper {

    /**
     * 显示数字，9颗数字以内圆，多位数字是椭圆显示:newsCount：显示数字
     */
   public static void show(RoundTextView tv,int newsCount) {
       if (tv==null){
           return;
       }
       // On a density-3 screen the 5 dp dot becomes 15 px and the 18 dp badge 54 px; the int casts
       // drop any fractional pixel.
       RelativeLayout.LayoutParams textViewLayoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
       DisplayMetrics dm = tv.getResources().getDisplayMetrics();
       RoundViewDelegate delegate = tv.getDelegate();
       tv.setVisibility(View.VISIBLE);
       //如果是消息数量小于等于0的话就只显示小红点的样式
       if (newsCount <= 0) {
           // Only this branch clears the stroke; the count branches leave whatever stroke width
           // the delegate already had.
           delegate.setStrokeWidth(0);
           tv.setText("");
           textViewLayoutParams.width = (int) (5 * dm.density);
           textViewLayoutParams.height = (int) (5 * dm.density);
           tv.setLayoutParams(textViewLayoutParams);

       } else {
           //样式根据消息数量的多少变化:如果消息数量是个位数的化显示的是一个正方形的形式，两位数以上就是一个长方形的样子
           textViewLayoutParams.height = (int) (18 * dm.density);
           if (newsCount > 0 && newsCount < 10) {
               textViewLayoutParams.width = (int) (18 * dm.density);
               tv.setPadding(0, 0, 0, 0);
               tv.setText("" + newsCount);
           } else if (newsCount > 9 && newsCount < 100) {
               // Counts from 10 to 99 let the width wrap the text, with 6 dp of padding on each
               // side, so the badge grows into an oval. Counts of 100 and up show the fixed text
               // "99+" the same way.
               textViewLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
               tv.setPadding(((int) (6 * dm.density)), 0, ((int) (6 * dm.density)), 0);
               tv.setText("" + newsCount);
           } else {
               textViewLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
               tv.setPadding(((int) (6 * dm.density)), 0, ((int) (6 * dm.density)), 0);
               tv.setText("99+");
           }
           tv.setLayoutParams(textViewLayoutParams);
       }

   }

    /**
     * 更改红点的大小
     */
    public static void setSize(RoundTextView tv,int size) {
        if (tv==null){
            return;
        }
        // size is taken as pixels and applied to both width and height, so the badge stays square.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        params.width = size;
        params.height = size;
        tv.setLayoutParams(params);
    }
}
