/*
 * The GL surface the map is drawn on: an OpenGL ES 2 GLSurfaceView whose renderer is the app's
 * map renderer (render.LicenseStore.getRenderer); GlRenderer posts work to its GL thread with
 * queueEvent.
 */
package com.sysator.ui.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class Cor3GLSurfaceView extends GLSurfaceView {

    public Cor3GLSurfaceView(Context context) {
        this(context, null);
    }

    public Cor3GLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }
}
