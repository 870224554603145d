/*
 * Callback interface whose one method receives only a boolean flag.
 */
package com.lanneto.ck.callback;

public interface TimeListener {
	void operaTime(boolean isRedPacketChose);
}
