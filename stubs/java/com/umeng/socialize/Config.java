// Stand-in for the Umeng share SDK (not served by any registry): its global share settings.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {

	/** Dialog shown while a share is under way. */
	public static Dialog dialog;
	public static boolean IsToastTip = true;
}
