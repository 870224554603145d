/*
 * Adjusts a TextView's paint to underline or bold its text.
 */
package com.lanneto.ck.utils;

import android.graphics.Paint;
import android.widget.TextView;

/** TextView工具*/
public class TextViewUtils {

	/** 设置下划线*/
	public static void setUnderline(TextView tv){
		// setFlags replaces all paint flags, so antialiasing is turned back on next.
		tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv.getPaint().setAntiAlias(true);
	}	
	
	/** 字体加粗*/
	public static void setBold(TextView tv){
		tv.getPaint().setFakeBoldText(true);
	}
}
