/*
 * Drives the SMS button's countdown: each tick disables the button and shows the whole seconds
 * left, and onFinish re-enables it with retry text. reSetEnable and setTimeCountTextStatus set the
 * button state directly, outside any countdown.
 */
package com.lanneto.ck.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.lanneto.ck.R;

/**
 * Countdown label for the SMS-code button. A colour of 0 means none was given and leaves the text
 * colour unchanged; opaque colours are negative ints.
 */
public class SmsCountDownTimer extends CountDownTimer {

	private TextView button;
	/** 闲置状态资源ID .*/
	private int idleTextResId;

	private int normalColor;

	private int countingColor;

	/**
	 * Duration used by every constructor that takes none, with ticks every 1000 ms.
	 */
	public static final int TIMEOUT_MS = 60000;


	/**
	 * This and the two-argument constructor leave both colours at 0, so the text colour never
	 * changes.
	 */
	public SmsCountDownTimer(long millisInFuture, long countDownInterval, TextView button, int idleTextResId) {
		super(millisInFuture, countDownInterval);
		this.button = button;
		this.idleTextResId = idleTextResId;
	}

	public SmsCountDownTimer(TextView button, int idleTextResId) {
		super(TIMEOUT_MS, 1000);
		this.button = button;
		this.idleTextResId = idleTextResId;
	}

	public SmsCountDownTimer(TextView button) {
		super(TIMEOUT_MS, 1000);
		this.button = button;
		this.idleTextResId = R.string.click_to_get_smscodes;
	}

	/**
	 * Delegates to the one-argument constructor for the 60 s timing and default idle resource,
	 * then sets the colours.
	 */
	public SmsCountDownTimer(TextView button, int normalColor,int countingColor) {
		this(button);
		this.normalColor = normalColor;
		this.countingColor = countingColor;
	}

	@Override
	public void onFinish() {
		if(normalColor != 0){
			button.setTextColor(normalColor);
		}
		button.setText("重新获取");
		button.setEnabled(true);
	}

	/**
	 * Idle state before any countdown; it differs from onFinish only in its text.
	 */
	public void reSetEnable(){
		if(normalColor != 0){
			button.setTextColor(normalColor);
		}
		button.setText("点击获取");
		button.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if(countingColor != 0){
			button.setTextColor(countingColor);
		}
		button.setEnabled(false);
		// Integer division truncates, so 59500 ms left shows "59 秒".
		button.setText(millisUntilFinished / 1000 + " 秒");
	}

	public void setTimeCountTextStatus(boolean enableStatus,String str){
		if(countingColor != 0){
			button.setTextColor(countingColor);
		}
		button.setEnabled(enableStatus);
		button.setText(str);
	}
}
