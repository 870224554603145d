/*
 * Fluent entry point for the dialog animations. It picks a technique, sets a duration and then
 * plays it on a view.
 */
package com.lanneto.ck.ani.pd_dialog_animation;

import android.view.View;

/**
 * 用法：AnimationBuilder.with(Techniques.Tada).duration(700L).playOn(view);
 * 每次 playOn 都新建一个动画器，所以同一个 builder 可重复播放。
 */
public class AnimationBuilder {
   private final Techniques technique;
   /**
    * Used until duration() is called.
    */
   private long duration = BaseAnimator.DEFAULT_DURATION;

   private AnimationBuilder(Techniques technique) {
      this.technique = technique;
   }

   public static AnimationBuilder with(Techniques technique) {
      return new AnimationBuilder(technique);
   }

   public AnimationBuilder duration(long duration) {
      this.duration = duration;
      return this;
   }

   public BaseAnimator playOn(View target) {
      BaseAnimator animator = technique.getAnimator();
      // The duration is applied before animate() starts the animation.
      animator.setDuration(duration).setTarget(target);
      animator.animate();
      // Returns the animator so the caller can keep a reference to the running instance.
      return animator;
   }
}
