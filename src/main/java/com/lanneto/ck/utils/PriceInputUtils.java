/*
 * Restricts an EditText to a decimal amount by rewriting its text as it changes. The rules allow
 * at most two (or count) fraction digits, at most len digits when there is no point, put "0"
 * before a lone point, and allow no further digit after a leading zero. The first method installs
 * a TextWatcher that applies these rules on each edit; the second applies them once to text the
 * caller passes in.
 */
package com.lanneto.ck.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 描述：输入框只能输入小数字两位小数
 */
public class PriceInputUtils {

    /**
     * 设置EditText 达到保留两位小数位
     */
   public static   void setPricePoint(final EditText editText,final int len) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String temp = s.toString();
                // 如果第一个数字为0，第二个不为点，就不允许输入
                if (temp.toString().contains(".")) {// 判断输入的字符中是否包含.字符
                    // "12.345" has 3 digits after the point at index 2, so it is cut to
                    // indexOf(".") + 3 = 5 characters, giving "12.34".
                    if (temp.length() - 1 - temp.toString().indexOf(".") > 2) {// 判断小数位数
                        s = temp.toString().subSequence(0,
                                temp.toString().indexOf(".") + 3);
                        // setText fires this watcher again with the shortened text before the rest
                        // of this call continues on its local copy.
                        editText.setText(s);
                        editText.setSelection(s.length());// 借助s变量进行了重新赋值
                    }
                }else if (temp.length() > len) {// 判断整数位数
                    // Without a point, a text longer than len loses its last character, so with
                    // len 5, "123456" becomes "12345". Only one character is removed per call.
                    s = temp.toString().subSequence(0, temp.length() - 1);
                    editText.setText(s);
                    editText.setSelection(s.length());// 借助s变量进行了重新赋值
                }

                // 如果第一个字符是小数点，自动在前面补0
                if (s.toString().trim().substring(0).equals(".")) {

                    // Only a text that is exactly "." is rewritten, to "0.", with the cursor after
                    // the point.
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);

                }

                // A leading zero followed by anything but a point is cut back to "0", so "05"
                // becomes "0" while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String editable;
                if (s == null) {
                    editable = null;
                }else{
                    editable = s.toString();
                }

                // A second point typed at the end is removed here, so "1.2." becomes "1.2".
                // editable is null only when s is null, which this check skips.
                if (s != null && s.length() != 0) {
                    int len_editable = editable.length();
                    //判断字符串是否以"."结尾
                    if (editable.endsWith(".")) {
                        //前面已有小数点时删除末尾的小数点
                        String substring = editable.substring(0, len_editable - 1);
                        if (substring.contains(".")) {
                            s.delete(len_editable - 1, len_editable);
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置EditText 达到保留指定位数小数
     */
    public static   void setPricePoint(EditText editText, CharSequence s, int len,int count) {
        // Unlike the watcher version, s is the caller's text, and no step removes a second point
        // typed at the end.
        String temp = s.toString();
        // 如果第一个数字为0，第二个不为点，就不允许输入
        if (temp.toString().contains(".")) {// 判断输入的字符中是否包含.字符
            // count sets the fraction digits: with count 3, "1.23456" is cut to indexOf(".") + 4 =
            // 5 characters, giving "1.234".
            if (temp.length() - 1 - temp.toString().indexOf(".") > count) {// 判断小数位数
                s = temp.toString().subSequence(0,
                        temp.toString().indexOf(".") + (count+1));
                editText.setText(s);
                editText.setSelection(s.length());// 借助s变量进行了重新赋值
            }
        }else if (temp.length() > len) {// 判断整数位数
            s = temp.toString().subSequence(0, temp.length() - 1);
            editText.setText(s);
            editText.setSelection(s.length());// 借助s变量进行了重新赋值
        }

        // 如果第一个字符是小数点，自动在前面补0
        if (s.toString().trim().substring(0).equals(".")) {

            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);

        }

        // As in the watcher, "05" is cut back to "0" and the cursor placed after it, while "0.5"
        // is kept.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
    }
}
