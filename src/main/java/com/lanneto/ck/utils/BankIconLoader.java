/*
 * Sets an ImageView to a drawable chosen by name at run time. The name is built from a bank id and
 * a size suffix, and the id is read from the matching static field of R.drawable by reflection.
 */
package com.lanneto.ck.utils;

import android.widget.ImageView;

import com.lanneto.ck.R;

import java.lang.reflect.Field;

public class BankIconLoader {
	
	//根据bankid来加载bankicon
	public static void BankIdToImage(ImageView imageView,String bankId,String largeorsmall)
	{
		// For example, bankId "x1" and "large" give the field name "x1_large".
		String icon = bankId+"_"+largeorsmall;
		Field field = null;
        try {
            field = R.drawable.class.getDeclaredField(icon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // When no field matches, resId stays 0 and is still passed to setImageResource.
        int resId = 0;
        try {
            if (field != null) {
                // get(null) works because R.drawable fields are static; the int value is boxed,
                // then turned back into an int through its string form.
                resId = Integer.parseInt(field.get(null).toString());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
		imageView.setImageResource(resId);
	}
}
