/*
 * Translates gesture callbacks into MapView calls and keeps no state beyond the view reference.
 * Any first or extra finger going down unlocks the view, and the end of a gesture pauses it. Pixel
 * coordinates are truncated to int, and every animated call uses quadratic ease-out.
 */
package com.sysator.common.services.map.view;

import android.view.MotionEvent;

import com.sysator.cor3sdk.objects.map.CameraController.AnimationType;
import com.sysator.ui.gestures.TouchGestureListener;

@SuppressWarnings("squid:S00119")
public final class MapTouchListener implements TouchGestureListener {


    private final MapView mapView;

    public MapTouchListener(final MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public final void onTouchEvent(final MotionEvent event) {
        final int action = event.getActionMasked();
        // Only down events unlock; moves and ups pass through without any effect.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            mapView.unlock();
        }
    }

    @Override
    public final void onTilt(final float scale) {
        mapView.tiltTo(scale, AnimationType.NONE, 0f);
    }

    @Override
    public final void onScale(final float scale, float x, float y) {
        mapView.zoomAt(scale, (int) x, (int) y);
    }

    @Override
    public final void onScaleAnimated(final float scale, float x, float y, float duration) {
        mapView.zoomAtAnimated(scale, (int) x, (int) y, TOUCH_ANIMATION, duration);
    }

    @Override
    public final void onZoomTo(float scale, float x, float y) {
        mapView.animateTo(scale, x, y, AnimationType.NONE, 0f);
    }

    @Override
    public final void onZoomToAnimated(float scale, float x, float y, float duration) {
        mapView.animateTo(scale, x, y, TOUCH_ANIMATION, duration);
    }

    @Override
    public final void onDoubleTap(float f, float f2) {
        // A double tap animates to TOUCH_ANIMATION_ZOOM at the tap point over 0.5, the same
        // duration the two-finger tap uses.
        mapView.animateTo(TOUCH_ANIMATION_ZOOM, f, f2, TOUCH_ANIMATION, 0.5f);
    }

    @Override
    public final void onScroll(float viewportScrollX, float viewportScrollY) {
        mapView.panBy((int)viewportScrollX, (int)viewportScrollY);
    }
    @Override
    public final void onMove(float viewportScrollX, float viewportScrollY) {
        mapView.moveTo((int)viewportScrollX, (int)viewportScrollY);
    }
    @Override
    public final void onGestureEnd() {
        this.mapView.pause();
    }





    @Override
    public final void onFling(float xVelocity, float yVelocity) {
        // Fling duration grows with the velocity
        float time = (float)Math.sqrt((xVelocity * xVelocity + yVelocity * yVelocity)) * 0.45f;
        // The x velocity is negated and y is not. Example: velocity (300, 400) has magnitude 500,
        // which gives time 225 and pans by (-300, 400).
        this.mapView.panByAnimated(
                (int) -xVelocity, (int) yVelocity, time, AnimationType.QUADRATIC_EASE_OUT);
    }


    @Override
    public final void onTwoFingerTap(float x, float y) {
        mapView.animateTo(TOUCH_ANIMATION_ZOOM_OUT,  x, y, TOUCH_ANIMATION, 0.5f);
    }

    @Override
    public final void onLongPress(float x, float y) {
    }

    @Override
    public final void onScaleBy(float delta) {
        // Both branches give a positive factor: delta -10 gives 10 × 0.007 + 1 = 1.07, delta 10
        // gives 1 / 1.07 ≈ 0.935, and delta 0 takes the else branch and gives 1.
        if (delta < 0) {
            mapView.setZoom(delta * -1f * 0.007f + 1f);
        } else {
            mapView.setZoom(1f / (1f + delta * 0.007f));
        }
    }

    @Override
    public final void onTap(float x, float y) {
    }

    /**
     * TOUCH_ANIMATION is shared by every animated call here, while the two zoom constants belong
     * to double tap and two-finger tap.
     */
    private static final float TOUCH_ANIMATION_ZOOM = 3.0f;
    private static final AnimationType TOUCH_ANIMATION = AnimationType.QUADRATIC_EASE_OUT;

    private static final float TOUCH_ANIMATION_ZOOM_OUT = 0.33333334f;

    public static final Marker marker = new Marker();

    public static final class Marker {
        private Marker() {}
    }
}
