/*
 * Shrinks and fades the target while first lifting it 60 pixels and then dropping it to the
 * parent's bottom edge, with all four keyframed properties running together.
 */
package com.lanneto.ck.ani.pd_dialog_animation;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomOutDownAnimator extends BaseAnimator {

   @Override
   protected void prepare(View target) {
     // Distance from the view's top to the parent's bottom, for example parent height 800 and top
     // 200 give 600; the parent must be a laid-out ViewGroup.
     int distance= ((ViewGroup)target.getParent()).getHeight()-target.getTop();
      getAnimatorAgent().playTogether(
              ObjectAnimator.ofFloat(target, "alpha", new float[] { 1, 1, 0 }),
              ObjectAnimator.ofFloat(target, "scaleX", new float[] { 1, 0.475f, 0.1f }),
              ObjectAnimator.ofFloat(target, "scaleY", new float[]{ 1, 0.475f, 0.1f }),
              ObjectAnimator.ofFloat(target, "translationY",
                      0, -60, distance)
      );
   }
}
