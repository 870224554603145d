/*
 * A Button whose setText shortens any text longer than four characters to its first three plus
 * "...". With compact set, text longer than three characters is cut to two plus "...".
 */
package com.lanneto.ck.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

public class TitleButton extends Button {
	private boolean compact=false;
	public TitleButton(Context context) {
		super(context);
	}

	public TitleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if(text!=null && !"".equals(text)){
			int length = 3;
			if(compact)
				length = 2;
			// "Settings" has 8 characters, more than 3 + 1, so it becomes "Set...". "Save" has
			// exactly 4 and is kept whole.
			if(text.length() >( length +1)){
				text = text.subSequence(0, length)+"...";
			}
		}
		super.setText(text, type);
	}
	
	
}
