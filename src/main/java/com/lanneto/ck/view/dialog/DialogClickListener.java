/*
 * Click callback that receives both the clicked view and its CustomDialog.
 */
package com.lanneto.ck.view.dialog;

import android.view.View;


public interface DialogClickListener {

	public void onClick(View v, CustomDialog dialog);
}
