/*
 * Animates a view's height from a start value to an end value by rewriting its layout height on
 * every animation frame and asking for a new layout pass.
 */
package de.garsalio.clashbrackets.animation;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ChangeHeightAnimation extends Animation {
   private final View mView;
   private final int mFromHeight;
   private final int mToHeight;

   public ChangeHeightAnimation(final View view, final int fromHeight, final int toHeight) {
      super();
      this.mView = view;
      this.mFromHeight = fromHeight;
      this.mToHeight = toHeight;
   }

   /**
    * Steps linearly between the two heights: from 0 to 200 at interpolatedTime 0.5 gives 100. Once
    * the view already measures the target height, frames change nothing.
    */
   public void applyTransformation(final float interpolatedTime, final Transformation t) {
      if (this.mView.getHeight() != this.mToHeight) {
         int from = this.mFromHeight;
         int to = this.mToHeight;
         int stepHeight = (int)((float)from + (float)(to - from) * interpolatedTime);

         LayoutParams layoutParams = this.mView.getLayoutParams();
         layoutParams.height = stepHeight;
         this.mView.requestLayout();

      }
   }

   public void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
      super.initialize(width, height, parentWidth, parentHeight);
   }

   /**
    * Returning true tells the framework that the animation changes the view's bounds.
    */
   public boolean willChangeBounds() {
      return true;
   }
}
