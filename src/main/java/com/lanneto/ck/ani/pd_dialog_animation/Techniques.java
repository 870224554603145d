/*
 * Maps each named effect to its animator class; getAnimator builds a new instance by reflection on
 * every call, so each class needs an accessible no-argument constructor, and any failure is
 * rethrown as an Error.
 */
package com.lanneto.ck.ani.pd_dialog_animation;

public enum Techniques {

   ZoomOutDown(ZoomOutDownAnimator.class),
   Tada(TadaAnimator.class);


   private Class animatorClazz;

   private Techniques(Class clazz){
      animatorClazz=clazz;
   }

   public BaseAnimator getAnimator(){
      try {
         return (BaseAnimator) animatorClazz.newInstance();
      } catch (Exception e) {
         throw new Error("Can not init animatorClazz instance");
      }
   }
}
