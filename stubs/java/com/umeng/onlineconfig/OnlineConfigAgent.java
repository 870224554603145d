// Stand-in for the Umeng online-config SDK (not served by any registry): from analytics 6.x on,
// updateOnlineConfig moved out of MobclickAgent into this SDK. It fetches the online parameters
// from Umeng; the app reads none of them, and no Umeng server is reached here.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {

	private static OnlineConfigAgent instance;

	public static synchronized OnlineConfigAgent getInstance() {
		if (instance == null) {
			instance = new OnlineConfigAgent();
		}
		return instance;
	}

	public void updateOnlineConfig(Context context) {
	}
}
