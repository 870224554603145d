/*
 * Applies visual styles to a TextView, mostly by changing flags on its Paint, and shrinks the
 * decimal part of a shown amount with a span.
 */
package com.lanneto.ck.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

/**
 * 文字风格
 *
 */
public class TextStyleUtils {

    /**
     * 划中间的线
     */
    public static void setDeleteLine(TextView tv) {
        // setFlags replaces every paint flag, so an underline set earlier is cleared; antialiasing
        // is part of the new flags and is set again below.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv.getPaint().setAntiAlias(true);
    }

    /**
     * 加粗文本
     */
    public static void setBold(TextView tv) {
        tv.getPaint().setFakeBoldText(true);
    }

    /**
     * 设置下划线
     */
    public static void setUnderLine(TextView tv) {
        // Replaces all paint flags with underline only, which also drops strike-through and
        // antialiasing until setAntiAlias restores the latter.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);
    }

    public static void setUnderLine(TextView tv, String content) {
        // The content is parsed as HTML, so any markup inside it takes effect as well.
        tv.setText(Html.fromHtml("<u>" + content + "</u>"));
    }

    /**
     * 重置普通格式
     */
    public static void resetNormal(TextView tv) {
        // Setting 0 removes strike-through and underline from the methods above; antialiasing is
        // then turned back on.
        tv.getPaint().setFlags(0);
        tv.getPaint().setAntiAlias(true);
    }

    /**
     * 格式化小数点金额
     */
    public static void formatDot(TextView tv) {
        String target = tv.getText().toString().trim();

        if (target.lastIndexOf(".") != -1) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(target);
            // The cast happens before division, so fractions drop: a 42px size gives 42 / 3 = 14,
            // times 2 = 28px.
            int targetSize = (int) tv.getTextSize() / 3 * 2;
            TextAppearanceSpan subSpan = new TextAppearanceSpan(null, Typeface.NORMAL, targetSize, null, null);
            // The span runs from the last dot to the end, so "12.50" shrinks ".50"; text without a
            // dot is left unchanged.
            spannableStringBuilder.setSpan(subSpan, target.lastIndexOf("."), target.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            tv.setText(spannableStringBuilder);
        }

    }

}
