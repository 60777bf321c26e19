/*
 * Animates a view's height by rewriting its layout-params height on every frame of an int
 * ValueAnimator. Collapsing runs from the current height to 0. Expanding first makes the view
 * visible and measures it without limits, then grows it from 0 to that measured height. The
 * two-view variants resize only the first view and use the second view's height as the amount to
 * add or remove. Each public entry point returns without animating while either view still has an
 * unfinished view Animation.
 */
package com.base.view.animate;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class ViewAnimationUtil {

  public static void animateUp(final View v, AnimatorListenerAdapter l) {
    // A view whose tween Animation has not ended is left alone; no animator is created and the
    // listener is never called.
    if (isHasEnd(v)) return;

    ValueAnimator animator =
        createHeightAnimator(v, v.getHeight(), 0);
    if (null != l) {
      animator.addListener(l);
    }
    animator.start();
  }

  public static void animateDown(final View v, AnimatorListenerAdapter l) {
    if (isHasEnd(v)) return;

    // The view must be VISIBLE and measured with UNSPECIFIED specs, so getMeasuredHeight reports
    // its natural content height without parent limits.
    v.setVisibility(View.VISIBLE);
    v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    ValueAnimator animator = createHeightAnimator(v, 0,
        v.getMeasuredHeight());
    if (null != l) {
      animator.addListener(l);
    }
    animator.start();
  }

  public static void animateUp(final View v1, final View v2, AnimatorListenerAdapter l) {
    if (isHasEnd(v1) || isHasEnd(v2)) return;

    v2.setVisibility(View.VISIBLE);
    v2.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    // Only v1 is resized. For example, if v1 is 100 px and v2 measures 40 px, v1 grows from 100 to
    // 140.
    ValueAnimator animator = createHeightAnimator(v1, v2,
        v1.getHeight(), v1.getHeight() + v2.getMeasuredHeight());
    if (null != l) {
      animator.addListener(l);
    }
    animator.start();
  }

  public static void animateDown(final View v1, View v2, AnimatorListenerAdapter l) {
    if (isHasEnd(v1) || isHasEnd(v2)) return;

    // Uses v2's current laid-out height, not a fresh measure. For example, 140 - 40 = 100. v2's
    // visibility is not changed here.
    ValueAnimator animator = createHeightAnimator(v1, v2,
        v1.getHeight(), v1.getHeight() - v2.getHeight());
    if (null != l) {
      animator.addListener(l);
    }
    animator.start();
  }

  private static ValueAnimator createHeightAnimator(final View v1, final View v2, int start, int end) {
    ValueAnimator animator = ValueAnimator.ofInt(start, end);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // Update Height
        int value = (int) animation.getAnimatedValue();

        ViewGroup.LayoutParams layoutParams = v1.getLayoutParams();
        // Each frame writes a fixed pixel height, so the view keeps that exact height after the
        // animation ends. This requires the view to already have layout params.
        layoutParams.height = value;
        v1.setLayoutParams(layoutParams);
      }
    });
    return animator;
  }

  /**
   * Returns the animator unstarted, so a caller can set duration or listeners before calling
   * start.
   */
  public static ValueAnimator createHeightAnimator(final View v, int start, int end) {
    ValueAnimator animator = ValueAnimator.ofInt(start, end);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // Update Height
        int value = (int) animation.getAnimatedValue();

        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height = value;
        v.setLayoutParams(layoutParams);
      }
    });
    return animator;
  }


  // True while the view has an animation that is still running
  private static boolean isHasEnd(View v) {
    if (v == null) return false;
    // Only a tween Animation set on the view is seen here; the ValueAnimators built by this class
    // are not attached to the view, so they are not detected.
    Animation animation = v.getAnimation();
    if (animation == null) return false;
    return !animation.hasEnded();
  }
}
