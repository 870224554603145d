/*
 * Process-wide singleton that toggles a view between shown and hidden with a slide-in or slide-out
 * view animation loaded from resources. Both animations are loaded on the first call and cached,
 * then re-timed to 600 ms and given new listeners before every toggle, so only the callback from
 * the latest call receives start and end events. The visibility change happens before the
 * animation starts, so a hiding view is already GONE when its out animation begins.
 */
package com.lanneto.ck.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseFragment;

public class TabAnimator {
	private static final TabAnimator instance = new TabAnimator();
	private int duration = 600;
	private Animation inAnimation;
	private Animation outAnimation;

	private TabAnimator() {
	}

	public static TabAnimator getInstance() {
		return instance;
	}

	/**
	 * The context is used only on the first load; later calls reuse the cached Animation objects.
	 */
	private void prepareAnimations(Context context, final AnimationCallback callback) {
		// load the in animation and set the duration.
		if (inAnimation == null) {
			inAnimation = AnimationUtils.loadAnimation(context, R.anim.in_translate_in);
		}
		inAnimation.setDuration(duration);

		// Replaces the listener from any earlier call, so a previous callback stops being notified
		// even if its animation is still running.
		inAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				if (callback != null) {
					callback.aniEnd();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
				if (callback != null) {
					callback.aniStart();
				}
			}
		});

		// load the out animation and set the duration.
		if (outAnimation == null) {
			outAnimation = AnimationUtils.loadAnimation(context, R.anim.in_translate_out);
			// Set only on first load, overriding whatever interpolator the resource defines.
			outAnimation.setInterpolator(new TensionAnticipateInterpolator());
		}

		outAnimation.setDuration(duration);

		outAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				if (callback != null) {
					callback.aniEnd();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
				if (callback != null) {
					callback.aniStart();
				}
			}
		});
	}

	/**
	 * 启动动画
	 * 
	 * @param context
	 * @param callback
	 * @param baseFragment
	 *            Fragment
	 */
	public void startTabMoneyAni(Context context, final AnimationCallback callback, BaseFragment baseFragment) {
		// Runs before the visibility check so the cached animations carry this call's callback;
		// getView must return a non-null view.
		prepareAnimations(context, callback);
		// 判断fragment是否显示
		if (baseFragment.getView().getVisibility() == View.VISIBLE) {
			baseFragment.getView().setVisibility(View.GONE);
			baseFragment.getView().startAnimation(outAnimation);
		} else {
			baseFragment.getView().setVisibility(View.VISIBLE);
			baseFragment.getView().startAnimation(inAnimation);
		}
	}

	/**
	 * 动画回调
	 */
	public static interface AnimationCallback {
		public void aniStart();

		public void aniEnd();
	}

	/**
	 * Same toggle as the fragment overload, applied directly to the given view.
	 */
	public void startTabMoneyAni(Context context, final AnimationCallback callback, View baseFragment) {
		prepareAnimations(context, callback);
		// 判断fragment是否显示
		if (baseFragment.getVisibility() == View.VISIBLE) {
			baseFragment.setVisibility(View.GONE);
			baseFragment.startAnimation(outAnimation);
		} else {
			baseFragment.setVisibility(View.VISIBLE);
			baseFragment.startAnimation(inAnimation);
		}
	}
}
