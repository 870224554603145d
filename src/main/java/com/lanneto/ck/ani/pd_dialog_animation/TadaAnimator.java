/*
 * Builds the Tada effect as three property animations on one view that play together.
 */
package com.lanneto.ck.ani.pd_dialog_animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * "Tada" 提示动画：先缩小并左右小幅摆动，再放大来回摇晃，最后回到原样。
 */
public class TadaAnimator extends BaseAnimator {

   @Override
   protected void prepare(View target) {
      // Each animation has ten values, which are evenly spaced keyframes, so the duration splits
      // into nine equal steps. For example, 900 ms gives 100 ms per step. Scale and rotation share
      // those steps, so the swings of ±3 degrees line up with the 1.1 scale phase.
      getAnimatorAgent().playTogether(
              ObjectAnimator.ofFloat(target, "scaleX", 1, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1),
              ObjectAnimator.ofFloat(target, "scaleY", 1, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1),
              ObjectAnimator.ofFloat(target, "rotation", 0, -3, -3, 3, -3, 3, -3, 3, -3, 0)
      );
   }
}
