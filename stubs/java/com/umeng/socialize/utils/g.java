// Stand-in for the Umeng share SDK (not served by any registry): the obfuscated class whose boolean
// flag b the app switches off; the name is kept as the app uses it.
package com.umeng.socialize.utils;

public class g {

	public static boolean b = true;
}
