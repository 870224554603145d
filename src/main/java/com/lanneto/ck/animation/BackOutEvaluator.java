/*
 * Back-out easing evaluator: the value overshoots the end slightly and then settles back onto it.
 */
package com.lanneto.ck.animation;

import android.animation.TypeEvaluator;

public class BackOutEvaluator implements TypeEvaluator<Float> {

	private final float s = 1.70158f;
	float mDuration = 0;

	public BackOutEvaluator() {

	}

	public void setDuration(float duration) {
		mDuration = duration;
	}

	@Override
	public Float evaluate(float fraction, Float startValue, Float endValue) {
		// t / d reduces to fraction, so mDuration cancels out, but it must be set non-zero first
		// or the division yields NaN.
		return calculate(mDuration * fraction, (float) startValue,
				(float) endValue - (float) startValue, mDuration);
	}

	/**
	 * 
	 * @param t
	 *            时间
	 * @param b
	 *            起点
	 * @param c
	 *            终点 - 起点
	 * @param d
	 *            总时间
	 */
	public Float calculate(float t, float b, float c, float d) {
		// Traced: fraction 0 gives t/d - 1 = -1 and a bracket of 0, returning b; fraction 1 gives
		// 0 and returns b + c, the end value.
		return c * ((t = t / d - 1) * t * ((s + 1) * t + s) + 1) + b; // 动画方程
	}

}
