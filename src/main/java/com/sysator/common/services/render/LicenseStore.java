/*
 * The map renderer as the app sees it (the name is the first commit's; it holds no licence logic):
 * the GLSurfaceView renderer, its lifecycle and engine callbacks, the frame-rate level, the
 * first-frame stream that startup waits on, and the touch listener that raises the frame rate.
 * GlRenderer implements it.
 */
package com.sysator.common.services.render;

import android.opengl.GLSurfaceView;

import com.sysator.common.services.map.view.MapView;
import com.sysator.ui.gestures.TouchGestureListener;
import com.sysator.ui.gl.Cor3GLSurfaceView;

import io.reactivex.Flowable;

public interface LicenseStore {

    /** Frames per second the renderer draws at. */
    enum ProgressLevel {
        DEFAULT(30), SLOW(15), FAST(60);

        private final int fps;

        ProgressLevel(int fps) {
            this.fps = fps;
        }

        public int getFps() {
            return fps;
        }
    }

    GLSurfaceView.Renderer getRenderer();

    void init(MapView mapView);

    void onCor3BasicSetup();

    void onResume(Cor3GLSurfaceView view);

    void onPause();

    void onRendererCallback();

    void setFrameRate(ProgressLevel setting);

    /** True once a frame has been drawn, false again after the graphics are released. */
    Flowable<Boolean> observeLoaded();

    TouchGestureListener getTouchListener();
}
