/*
 * Lets code that expects a FragmentAnimator.AnimationCallback drive a Kotlin Function1 instead.
 */
package com.sysator.ui.wdw;

import com.sysator.util.FragmentAnimator;

import kotlin.jvm.functions.Function1;

// Forwards animation progress to a Kotlin lambda
final class AnimationCallbackAdapter implements FragmentAnimator.AnimationCallback {

  private final Function1 callback;

  AnimationCallbackAdapter(Function1 callback) {
    this.callback = callback;
  }

  @Override
  public final void animate(float progress) {
    // The float is boxed to a Float for the raw Function1, and whatever the lambda returns is
    // discarded.
    callback.invoke(progress);
  }

}
