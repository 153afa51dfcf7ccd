/*
 * Animation math (clamping, linear interpolation and progress within a range), a paired
 * fade-and-scale show and hide, a rule for where a released swipe settles and how long that takes,
 * one lazily loaded shared interpolator, and a listener base class that reduces Animator callbacks
 * to one completion flag.
 */
package com.sysator.util;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.sysator.app.App;

public final class AnimUtils {
    private static Interpolator interpolator;

    public interface Bounds {
        int end();

        int start();
    }

    /**
     * end reports true and cancel reports false. A cancelled Animator also reports its end
     * afterwards, so a subclass can see onComplete(false) followed by onComplete(true).
     */
    public static abstract class AnimatorEndListener implements Animator.AnimatorListener {
        protected abstract void onComplete(boolean z);

        @Override
        public final void onAnimationRepeat(Animator animation) {
        }

        @Override
        public final void onAnimationStart(Animator animation) {
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            onComplete(true);
        }

        @Override
        public final void onAnimationCancel(Animator animation) {
            onComplete(false);
        }
    }

    /**
     * The upper bound is always 1.0, e.g. clamp(0, 1.7) is 1.0 and clamp(0, -0.2) is 0.
     */
    public static float clamp(float min, float value) {
        return Math.max(min, Math.min(value, 1.0f));
    }

    public static int clamp(int min, int max, int value) {
        return Math.max(min, Math.min(value, max));
    }

    public static float lerp(float start, float end, float t) {
        return ((end - start) * t) + start;
    }

    /**
     * Moves from value at t=0 to 0 at t=1. For example, value 200 with t 0.25 gives 150;
     * fractional results are truncated toward zero.
     */
    public static int interpolate(int value, float t) {
        return (int) ((0 - value) * t + value);
    }

    public static float interpolate(float start, float end, float fraction, Interpolator interpolator) {
        return lerp(start, end, interpolator.getInterpolation(fraction));
    }

    /**
     * fraction is not clamped, so start 10, end 30 gives 20 at 0.5 and 40 at 1.5.
     */
    public static int interpolate(Bounds b, float fraction) {
        return (int) ((b.end() - b.start()) * fraction + b.start());
    }

    /**
     * Maps value into 0..1 across minValue..maxValue, e.g. range 100..300 gives 0.75 for 250 and
     * 1.0 for 350.
     */
    public static float progress(float minValue, float maxValue, float value) {
        return clamp(0.0f, (value - minValue) / (maxValue - minValue));
    }

    public static float progress(Bounds bounds, int value) {
        int start = bounds.start();
        // The division is done in float after subtracting, so start 0, end 4 and value 1 give 0.25
        // rather than integer 0.
        return clamp(0.0f, ((float) (value - start)) / ((float) (bounds.end() - start)));
    }

    public static void show(View parent, View child) {
        // Fades the parent from 0 to 1 and grows the child from 0.8 to 1, both over 200 ms; hide
        // runs the reverse.
        animateViews(parent, 0.0f, 1.0f, child, 0.8f, 1.0f, null);
    }

    public static void hide(View parent, View child, Animator.AnimatorListener listener) {
        animateViews(parent, 1.0f, 0.0f, child, 1.0f, 0.8f, listener);
    }

    private static void animateViews(View parent, float fromAlpha, float toAlpha, View child, float fromScale, float toScale, Animator.AnimatorListener listener) {
        parent.setAlpha(fromAlpha);
        parent.animate().alpha(toAlpha).setDuration(200).setListener(listener);
        child.setScaleX(fromScale);
        child.setScaleY(fromScale);
        // Only the parent carries the caller's listener. The child's listener is cleared, so one
        // left on that view's reused animator by an earlier call stops firing.
        child.animate().scaleX(toScale).scaleY(toScale).setDuration(200).setListener(null);
    }

    /**
     * Returns a pair: whether to settle at the end, and the duration in milliseconds.
     */
    public static kotlin.Pair<Boolean, Long> swipeDecision(Context context, float velocityPx, float progress) {
        float velocityDp = DisplayUtils.pxToDp(velocityPx, context);
        boolean towardsEnd = true;
        // A fast swipe decides by its direction, a slow one by how far it got.
        if (!(Math.abs(velocityDp) <= 0.3f)) {
            if (!(velocityDp > 0.0f)) {
                towardsEnd = false;
            }
            // The duration is the remaining distance divided by the speed, scaled by 300 and
            // capped to 0..300. For example, velocity 0.5 dp with progress 0.8 heads to the end:
            // 0.2 / 0.5 = 0.4, which gives 120 ms.
            long durationMs = Math.max(0L, Math.min((long) lerp(0.0f, 300.0f, Math.abs(((towardsEnd ? 1.0f : 0.0f) - progress) / velocityDp)), 300L));
            return new kotlin.Pair<>(Boolean.valueOf(towardsEnd), Long.valueOf(durationMs));
        }
        // A progress of exactly 0.5 settles at the start. Slow swipes always take the full 300 ms.
        if (!(progress > 0.5d)) {
            towardsEnd = false;
        }
        return new kotlin.Pair<>(Boolean.valueOf(towardsEnd), Long.valueOf(300));
    }

    /**
     * Synchronized so that concurrent first calls load only one instance. Loading through the
     * application context lets the interpolator outlive any single activity.
     */
    public static synchronized Interpolator getInterpolator() {
        if (interpolator == null) {
            interpolator = AnimationUtils.loadInterpolator(App.getInstance(), android.R.interpolator.fast_out_slow_in);
        }
        return interpolator;
    }

    public static void setScale(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    public static void setEndListener(ViewPropertyAnimator animator, AnimatorEndListener listener) {
        animator.setListener(new AnimatorEndListener() {
            @Override
            protected final void onComplete(boolean success) {
                listener.onComplete(success);
                // Clearing the listener after the first completion means later animations started
                // on the same view's animator no longer call this listener.
                animator.setListener(null);
            }
        });
    }
}
