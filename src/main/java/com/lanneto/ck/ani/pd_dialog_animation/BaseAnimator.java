/*
 * Wraps one nineoldandroids AnimatorSet per instance, which subclasses fill through prepare, to
 * give a chainable way to configure and run a property animation on one view. setTarget first
 * restores the view's alpha, scale, translation, rotation and pivot to neutral values, then lets
 * the subclass add its animators to the shared set. start then applies the stored duration and
 * runs the set. Duration waits in a field until start, while start delay, interpolator and
 * listeners go to the set at once.
 */
package com.lanneto.ck.ani.pd_dialog_animation;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

public abstract class BaseAnimator {
   public final static long DEFAULT_DURATION = 1000;
   private long duration = DEFAULT_DURATION;
   /**
    * Created once per instance, and every configuration method and prepare act on this same set,
    * so one animator object drives one animation.
    */
   private AnimatorSet animatorSet = new AnimatorSet();


   public BaseAnimator setTarget(View target) {
      reset(target);
      prepare(target);
      return this;
   }

   public void animate() {
      start();
   }

   public void reset(View target) {
      ViewHelper.setAlpha(target, 1);
      ViewHelper.setScaleX(target, 1);
      ViewHelper.setScaleY(target, 1);
      ViewHelper.setTranslationX(target, 0);
      ViewHelper.setTranslationY(target, 0);
      ViewHelper.setRotation(target, 0);
      ViewHelper.setRotationY(target, 0);
      ViewHelper.setRotationX(target, 0);
      // The pivot goes to the view's measured centre; before the view is measured both sizes are
      // 0, so the pivot lands on its top-left corner.
      ViewHelper.setPivotX(target, target.getMeasuredWidth() / 2.0f);
      ViewHelper.setPivotY(target, target.getMeasuredHeight() / 2.0f);
   }

   protected abstract void prepare(View target);


   public void start(){
      // Duration is copied here rather than in setDuration, so calling setDuration after start
      // does not change a running animation.
      animatorSet.setDuration(duration);
      animatorSet.start();
   }


   public BaseAnimator setDuration(long duration) {
      this.duration = duration;
      return this;
   }

   public BaseAnimator setStartDelay(long delay){
      getAnimatorAgent().setStartDelay(delay);
      return this;
   }

   public long getStartDelay(){
     return animatorSet.getStartDelay();
   }

   public BaseAnimator addAnimatorListener(Animator.AnimatorListener l) {
      animatorSet.addListener(l);
      return this;
   }

   public void cancel() {
      animatorSet.cancel();
   }

   /**
    * Whether this animator is running with a duration
    */
   public boolean isRunning() {
      return animatorSet.isRunning();
   }

   /**
    * Whether this animator is started.
    */
   public boolean isStarted() {
      return animatorSet.isStarted();
   }

   public void removeAnimatorListener(Animator.AnimatorListener l) {
      animatorSet.removeListener(l);
   }

   public void removeAllListener() {
      animatorSet.removeAllListeners();
   }

   public BaseAnimator setInterpolator(Interpolator interpolator) {
      animatorSet.setInterpolator(interpolator);
      return this;
   }

   public long getDuration() {
      return duration;
   }

   public AnimatorSet getAnimatorAgent() {
      return animatorSet;
   }
}
