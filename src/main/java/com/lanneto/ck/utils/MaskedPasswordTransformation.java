/*
 * Masks text on screen without changing it. The view is given a MaskedText wrapper whose every
 * character is a bullet, while the EditText keeps the real text. The wrapper holds the source
 * itself, so its length follows edits without a new transformation.
 */
package com.lanneto.ck.utils;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Arrays;

/**
 * 像密码一样把输入框的每个字符显示为圆点，原文不变。
 */
public class MaskedPasswordTransformation implements TransformationMethod {

	private static final char DOT = '\u2022';

	@Override
	public CharSequence getTransformation(CharSequence source, View view) {
		return new MaskedText(source);
	}

	@Override
	public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
							   Rect previouslyFocusedRect) {
	}

	/** 随原文变化的遮盖文本 */
	private static class MaskedText implements CharSequence {
		private final CharSequence source;

		MaskedText(CharSequence source) {
			this.source = source;
		}

		@Override
		public int length() {
			return source.length();
		}

		@Override
		public char charAt(int index) {
			return DOT;
		}

		@Override
		public CharSequence subSequence(int start, int end) {
			// Returns end - start bullets, whatever the source holds in that range.
			char[] dots = new char[end - start];
			Arrays.fill(dots, DOT);
			return new String(dots);
		}

		@Override
		public String toString() {
			return subSequence(0, length()).toString();
		}
	}
}
