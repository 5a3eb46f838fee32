/*
 * Zooms a WallpaperDetailItemImageView toward a target scale one frame at a time. Each step
 * multiplies its supplementMatrix by a fixed 1.1 or 0.9 around a pivot and recentres the image.
 * The runnable reposts itself until the scale reaches or passes the target. Then it applies one
 * correcting scale so the view ends on the target.
 */
package com.lorvotra.pictures.view;

import com.lorvotra.pictures.util.AppUtils;

final class ScaleAnimator implements Runnable {
   
   final WallpaperDetailItemImageView view;
   private final float pivotX;
   private final float pivotY;
   private final float step;
   private final float targetScale;

   public ScaleAnimator(WallpaperDetailItemImageView view, float currentScale, float targetScale, float point) {
      this.view = view;
      this.targetScale = targetScale;
      this.pivotX = point;
      // The pivot is the given point on x and always 0 on y.
      this.pivotY = 0.0F;
      // Equal scales choose 0.9, so run makes one shrink step and then corrects straight back.
      if(currentScale < targetScale) {
         this.step = 1.1F;
      } else {
         this.step = 0.9F;
      }
   }

   public final void run() {
      // A null view makes run a no-op and ends the animation.
      if(this.view != null) {
         this.view.supplementMatrix.postScale(this.step, this.step, this.pivotX, this.pivotY);
         this.view.centerImage();
         float curScale = this.view.getCurrentScale();
         // From steps alone, 1.0 toward 2.0 goes 1.1, 1.21 ... 1.949, then 2.144, which ends the
         // loop.
         if(this.step > 1.0F && curScale < this.targetScale || this.step < 1.0F && this.targetScale < curScale) {
            AppUtils.postOnAnimation(this.view, this);
         } else {
            // last step: snap exactly to the target scale
            float correctScale = this.targetScale / curScale;
            // Continuing that example, 2.0 / 2.144 is about 0.933, which removes the overshoot.
            this.view.supplementMatrix.postScale(correctScale, correctScale, this.pivotX, this.pivotY);
            this.view.centerImage();
         }
      }

   }
}
