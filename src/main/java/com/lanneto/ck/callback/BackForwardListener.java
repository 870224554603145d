/*
 * Single-method callback interface; onBackForward takes no arguments and returns nothing.
 */
package com.lanneto.ck.callback;

public interface BackForwardListener {
	void onBackForward();
}
