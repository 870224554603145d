/*
 * Callback that receives a money value as a String plus a boolean flag.
 */
package com.lanneto.ck.callback;

public interface MoneyListener {
	void operaMoney(String money, boolean isRedPacketChose);
}
