/*
 * Gives the input method a ChineseInputConnection built around the connection that EditText itself
 * created, so the standard setup of outAttrs by super is kept and the wrapper sits between the
 * keyboard and the text.
 */
package com.lanneto.ck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 ***********************************************************
 *  自定义EditText，使用自定义的InputConnection
 ***********************************************************
 */
public class LimitEditText extends EditText {
    public LimitEditText(Context context) {
        super(context);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // 回调原生系统的source类，保证系统键盘的正常使用
        InputConnection inputConnection=super.onCreateInputConnection(outAttrs);
        // Super returns null when the view takes no text input; then nothing is wrapped and the
        // input method gets no connection.
        if(inputConnection == null)
            return null;
        // 返回自定义的Connection
        return  new ChineseInputConnection(inputConnection, true);
    }
}
