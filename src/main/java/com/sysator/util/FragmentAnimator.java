/*
 * Drives a float from startValue to 1 when entering or to 0 when leaving, passing each animated
 * value to the callback. A fragment without a view gets nothing. A fragment that is not resumed,
 * or a duration of 0 or less, gets a single immediate callback with the end value and no
 * animation.
 */
package com.sysator.util;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import com.sysator.ui.common.fragments.BaseFragment;

public final class FragmentAnimator {

    public interface AnimationCallback {
        void animate(float f);
    }

    public static void animate(boolean entering, float startValue, BaseFragment fragment, AnimationCallback callback) {
        // Uses 300 ms by default, and every overload uses the shared interpolator from AnimUtils.
        animate(entering, startValue, fragment, 300L, callback);
    }

    public static void animate(boolean entering, float startValue, BaseFragment fragment, long duration, AnimationCallback callback) {
        startAnimation(entering, startValue, fragment, duration, AnimUtils.getInterpolator(), callback);
    }

    private static void startAnimation(boolean entering, float startValue, BaseFragment animateFragment, long duration, Interpolator interpolator, AnimationCallback callback) {
        if (animateFragment.getView() != null) {
            float endValue;
            if (animateFragment.isResumed() && duration > 0) {
                if (entering) {
                    endValue = 1.0f;
                } else {
                    endValue = 0.0f;
                }
                // For example, entering with startValue 0.4 animates 0.4 to 1.0; leaving from 0.4
                // animates down to 0.
                ValueAnimator animator = ValueAnimator.ofFloat(new float[]{startValue, endValue});
                animator.setDuration(duration);
                animator.setInterpolator(interpolator);
                animator.addUpdateListener(animation -> onAnimationUpdate(animateFragment, callback, animation));
                animator.start();
                return;
            } else if (!entering) {
                endValue = 0.0f;
            } else {
                endValue = 1.0f;
            }
            // Jumping straight to the end value leaves the callback in the same final state the
            // animation would have reached.
            callback.animate(endValue);
        }
    }

    private static void onAnimationUpdate(BaseFragment fragment, AnimationCallback callback, ValueAnimator animator) {
        // The view is checked on every frame because it can be destroyed while the animator runs.
        // The animator keeps running, but its updates are skipped.
        if (fragment.getView() == null) {
            return;
        }
        callback.animate((Float) animator.getAnimatedValue());
    }
}
