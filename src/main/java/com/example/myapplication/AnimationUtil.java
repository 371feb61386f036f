/*
 * Loads a fixed set of view animations once and hands the same Animation objects out through
 * getters. The constructor inflates each one from animation resources with the given Context, and
 * getInstance keeps a single lazily created instance in a static field so later callers reuse it.
 * Because every getter returns a shared object rather than a new one, any change a caller makes,
 * such as a duration, is seen by every other caller of that getter.
 */
package com.example.myapplication;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationUtil {
   /**
    * Created on the first getInstance call; the Context passed on any later call is ignored.
    */
   private static AnimationUtil animUtil;
   private Animation alphaEnterAnim;
   private Animation alphaExitAnim;
   private Animation bigScaleAnim;
   private Animation bottomEnterAnim;
   private Animation bottomExitAnim;
   private Animation downAnim;
   private Animation left2RightAnim;
   private Animation leftEnterAnim;
   private Animation leftExitAnim;
   private Animation recordAnim;
   private Animation rightEnterAnim;
   private Animation rightExitAnim;
   private Animation rotate360Anim;
   private Animation rotateAnim;
   private Animation scaleAnim;
   private Animation scaleMinifyAnim;
   private Animation scaleSlowAnim;
   private Animation topEnterAnim;
   private Animation topExitAnim;

   /**
    * Loads every animation eagerly, so all the referenced anim resources must exist; the Context
    * is used only here and is not kept.
    */
   public AnimationUtil(Context context) {
      this.topEnterAnim = AnimationUtils.loadAnimation(context, R.anim.uptodown_enter);
      this.topExitAnim = AnimationUtils.loadAnimation(context, R.anim.uptodown_exit);
      this.bottomEnterAnim = AnimationUtils.loadAnimation(context, R.anim.downtoup_enter);
      this.bottomExitAnim = AnimationUtils.loadAnimation(context, R.anim.downtoup_exit);
      this.leftEnterAnim = AnimationUtils.loadAnimation(context, R.anim.left_enter);
      this.leftExitAnim = AnimationUtils.loadAnimation(context, R.anim.left_exit);
      this.rightEnterAnim = AnimationUtils.loadAnimation(context, R.anim.right_enter);
      this.rightExitAnim = AnimationUtils.loadAnimation(context, R.anim.right_exit);
      this.rotate360Anim = AnimationUtils.loadAnimation(context, R.anim.rotate_360);
      this.scaleAnim = AnimationUtils.loadAnimation(context, R.anim.scale);
      this.bigScaleAnim = AnimationUtils.loadAnimation(context, R.anim.scale_big);
      this.rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_360);
      this.scaleMinifyAnim = AnimationUtils.loadAnimation(context, R.anim.scale_minify);
      this.scaleSlowAnim = AnimationUtils.loadAnimation(context, R.anim.scale_slow);
      this.downAnim = AnimationUtils.loadAnimation(context, R.anim.down);
      // Replaces the rotate_360 resource loaded above, so getRotate360Anim returns this code-built
      // rotation while getRotateAnim keeps the resource version. 0.5 and 0.5 relative to itself put
      // the pivot at the view's centre, and it turns from 0 to 359 degrees.
      this.rotate360Anim = new RotateAnimation(0.0F, 359.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      this.rotate360Anim.setInterpolator(new LinearInterpolator());
      this.rotate360Anim.setDuration(3000L);
      // It makes one turn every 3000 ms until cancelled, and fillAfter keeps the last angle when
      // it stops.
      this.rotate360Anim.setRepeatCount(Animation.INFINITE);
      this.rotate360Anim.setFillAfter(true);
      this.recordAnim = AnimationUtils.loadAnimation(context, R.anim.alpha);
      this.alphaEnterAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_enter);
      this.alphaExitAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_exit);
      this.left2RightAnim = AnimationUtils.loadAnimation(context, R.anim.left_right);
   }

   public static AnimationUtil getInstance(Context context) {
      if(animUtil == null) {
         animUtil = new AnimationUtil(context);
      }

      return animUtil;
   }

   public Animation getAlphaEnterAnim() {
      return this.alphaEnterAnim;
   }

   /**
    * Forces 300 ms on the shared instance on every call, undoing any duration set through the int
    * overload: after getAlphaExitAnim(800), a call here brings it back to 300.
    */
   public Animation getAlphaExitAnim() {
      this.alphaExitAnim.setDuration(300L);
      return this.alphaExitAnim;
   }

   /**
    * The new duration stays on the shared instance until changed again, so other users of this
    * animation get it too.
    */
   public Animation getAlphaExitAnim(int duration) {
      this.alphaExitAnim.setDuration(duration);
      return this.alphaExitAnim;
   }

   public Animation getBigScaleAnim() {
      return this.bigScaleAnim;
   }

   public Animation getBottomEnterAnim() {
      return this.bottomEnterAnim;
   }

   public Animation getBottomExitAnim() {
      return this.bottomExitAnim;
   }

   public Animation getDownAnim() {
      return this.downAnim;
   }

   public Animation getLeft2RightAnim() {
      return this.left2RightAnim;
   }

   public Animation getLeftEnterAnim() {
      return this.leftEnterAnim;
   }

   public Animation getLeftExitAnim() {
      return this.leftExitAnim;
   }

   public Animation getRecordAnim() {
      return this.recordAnim;
   }

   public Animation getRightEnterAnim() {
      return this.rightEnterAnim;
   }

   public Animation getRightExitAnim() {
      return this.rightExitAnim;
   }

   public Animation getRotate360Anim() {
      return this.rotate360Anim;
   }

   public Animation getRotateAnim() {
      return this.rotateAnim;
   }

   public Animation getScaleAnim() {
      return this.scaleAnim;
   }

   public Animation getScaleMinifyAnim() {
      return this.scaleMinifyAnim;
   }

   public Animation getScaleSlowAnim() {
      return this.scaleSlowAnim;
   }

   public Animation getTopEnterAnim() {
      return this.topEnterAnim;
   }

   public Animation getTopExitAnim() {
      return this.topExitAnim;
   }
}
