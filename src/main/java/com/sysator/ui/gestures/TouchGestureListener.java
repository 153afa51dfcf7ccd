/*
 * Combines the GestureRecognizer and TouchRecognizer listener callbacks with a raw MotionEvent
 * hook into one listener type. TouchGestureAdapter gives every callback an empty body, so callers
 * can subclass it instead of implementing the whole interface. Only onTouchEvent, onPress and
 * onDrag can be overridden, because the other no-op methods are final. A subclass therefore cannot
 * react to taps, zooms, rotations, flings or scrolls through this adapter.
 */
package com.sysator.ui.gestures;

import android.view.MotionEvent;

public interface TouchGestureListener extends GestureRecognizer.Listener, TouchRecognizer.Listener {
  void onTouchEvent(MotionEvent event);

  class TouchGestureAdapter implements TouchGestureListener {

    /**
     * Raw touch events are dropped unless a subclass overrides this method.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {

    }

    @Override
    public final void onScroll(float deltaX, float deltaY) {
    }

    @Override
    public final void onFling(float velocityX, float velocityY) {
    }

    /**
     * This is one of the few overridable hooks; the default ignores the press coordinates.
     */
    @Override
    public void onPress(float coordX, float coordY) {
    }

    @Override
    public void onDrag(float deltaX, float deltaY) {
    }

    @Override
    public final void onGestureEnd() {
    }

    @Override
    public final void onLongPress(float x, float y) {
    }

    @Override
    public final void onTap(float x, float y) {
    }

    @Override
    public final void onZoomAt(float factor, float x, float y) {
    }

    @Override
    public final void onDoubleTap(float x, float y) {
    }

    @Override
    public final void onRotateAt(float angle, float x, float y) {
    }

    @Override
    public final void onTwoFingerTap(float startX, float startY, float endX, float endY) {
    }

    @Override
    public final void onTwoFingerMove(float x1, float y1, float x2, float y2) {
    }

    @Override
    public final void onRotate(float angle) {
    }

    @Override
    public final void onZoom(float factor) {
    }
  }
}
