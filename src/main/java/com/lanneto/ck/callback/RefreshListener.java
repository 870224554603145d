/*
 * Single-method callback interface; refreshData takes no arguments and returns nothing.
 */
package com.lanneto.ck.callback;

public interface RefreshListener {
	//刷新
	void refreshData();
}
