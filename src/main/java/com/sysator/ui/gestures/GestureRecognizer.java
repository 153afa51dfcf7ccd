/*
 * The map's gesture recognizer as its listeners see it: the callbacks for taps, pans, flings,
 * zooms, rotations, tilts and two-finger gestures. Each callback does nothing unless the listener
 * overrides it, so MapTouchListener and TouchGestureListener.TouchGestureAdapter each take the
 * ones they use.
 */
package com.sysator.ui.gestures;

public interface GestureRecognizer {

  interface Listener {
    default void onTap(float x, float y) {}

    default void onDoubleTap(float x, float y) {}

    default void onLongPress(float x, float y) {}

    default void onScroll(float deltaX, float deltaY) {}

    default void onFling(float velocityX, float velocityY) {}

    default void onGestureEnd() {}

    default void onZoom(float factor) {}

    default void onZoomAt(float factor, float x, float y) {}

    default void onZoomTo(float scale, float x, float y) {}

    default void onZoomToAnimated(float scale, float x, float y, float duration) {}

    default void onScale(float scale, float x, float y) {}

    default void onScaleAnimated(float scale, float x, float y, float duration) {}

    default void onScaleBy(float delta) {}

    default void onRotate(float angle) {}

    default void onRotateAt(float angle, float x, float y) {}

    default void onTilt(float scale) {}

    default void onTwoFingerTap(float x, float y) {}

    default void onTwoFingerTap(float startX, float startY, float endX, float endY) {}

    default void onTwoFingerMove(float x1, float y1, float x2, float y2) {}
  }
}
