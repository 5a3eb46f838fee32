/*
 * Animates a ShareFrameLayout's scroll position from a start value to an end value over 300 ms.
 * Each run measures the elapsed time, turns it into a fraction, and eases that fraction through
 * the interpolator. It passes the resulting position to reviseScrollChange. Then it reposts itself
 * on the next animation frame until the position equals the end value. The first run only records
 * the start time and moves nothing.
 */
package com.lorvotra.pictures.view;

import android.view.animation.Interpolator;

import com.lorvotra.pictures.util.AppUtils;

final class FrameScroller implements Runnable {
   private long startTime;
   final ShareFrameLayout view;
   private int lastPosition;
   private final int startValue;
   private final int endValue;
   private final long duration;
   private final Interpolator interpolator;
   private boolean running;
   
   public FrameScroller(ShareFrameLayout view, int start, int end, Interpolator interpolator) {
      this.running = true;
      // -1 means not started; the first run replaces it with the current time.
      this.startTime  = -1L;
      this.lastPosition = -1;
      this.view = view;
      this.startValue = start;
      this.endValue = end;
      this.interpolator = interpolator;
      this.duration = 300;
   }
   
   public final void run() {
      if(this.startTime == -1L) {
         this.startTime = System.currentTimeMillis();
      } else {
        /***************************滑动时间进行调整******************************/
         long curTime = System.currentTimeMillis();
         //计算当前帧所占百分比值
         long normalTime = 1000L * (curTime - this.startTime) / this.duration;
         // Clamped to 0..1000, so a late frame still lands on the final position; e.g. 150 ms
         // elapsed of 300 gives 500.
         normalTime = Math.max(Math.min(normalTime, 1000L), 0L);
         //计算当前帧的滑动的位置
         float rate = (float) normalTime / 1000.0F;
         // delta is start minus end, and the position is start minus the eased share of it; e.g.
         // start 0, end 200, eased rate 0.5 gives delta -200, desPosition -100, position 100.
         float delta = this.startValue - this.endValue;
         int desPosition = Math.round(this.interpolator.getInterpolation(rate) * delta);
         this.lastPosition = this.startValue - desPosition;
         view.reviseScrollChange(this.lastPosition);
      }

      // The repost stops once the rounded position equals endValue, which happens when the clamped
      // rate reaches 1 and the interpolator maps 1 to 1.
      if(this.running && this.endValue != this.lastPosition) {
         AppUtils.postOnAnimation(this.view, this);
      }
   }
}
