/*
 * Wraps an InputConnection and passes commitText, sendKeyEvent and setSelection to the wrapped
 * target unchanged. It also offers a check that every character of a string falls in one of the
 * CJK ideograph, punctuation or full-width blocks tested by isChinese.
 */
package com.lanneto.ck.view;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

class ChineseInputConnection extends InputConnectionWrapper implements
		InputConnection {

	public ChineseInputConnection(InputConnection target, boolean mutable) {
		super(target, mutable);
	}

	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		return super.commitText(text, newCursorPosition);
	}

	/**
	 * Stops at the first character outside those blocks. An empty string never enters the loop and
	 * so returns true.
	 */
	public boolean checkNameChese(String name) {
		boolean res = true;
		char[] cTemp = name.toCharArray();
		for (int i = 0; i < name.length(); i++) {
			if (!isChinese(cTemp[i])) {
				res = false;
				break;
			}
		}
		return res;
	}

	// CJK ideographs plus Chinese punctuation and full-width forms
	public boolean isChinese(char a) {
		// Works per UTF-16 char: '中' lies in CJK_UNIFIED_IDEOGRAPHS and gives true, 'A' gives
		// false, and a supplementary ideograph's surrogate halves fall in surrogate blocks and
		// give false.
		Character.UnicodeBlock block = Character.UnicodeBlock.of(a);
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.GENERAL_PUNCTUATION
				|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}


	@Override
	public boolean sendKeyEvent(KeyEvent event) {
		return super.sendKeyEvent(event);
	}

	@Override
	public boolean setSelection(int start, int end) {
		return super.setSelection(start, end);
	}
}
