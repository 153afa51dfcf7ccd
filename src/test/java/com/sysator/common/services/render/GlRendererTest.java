package com.sysator.common.services.render;

import static org.junit.Assert.assertEquals;

import android.opengl.GLSurfaceView;

import com.sysator.app.Application;
import com.sysator.ui.gl.Cor3GLSurfaceView;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: the app's map renderer draws frames once the surface and the engine are ready, and releases them on pause. */
@RunWith(RobolectricTestRunner.class)
public class GlRendererTest {

    @Test
    public void framesRenderOnceSurfaceAndEngineAreReadyAndStopOnPause() {
        LicenseStore store = Application.getComponent().renderer;
        GLSurfaceView.Renderer renderer = store.getRenderer();
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (p, m, a) -> null);
        // the GL thread of the stand-in surface runs queued work at once
        Cor3GLSurfaceView view = new Cor3GLSurfaceView(RuntimeEnvironment.getApplication()) {
            @Override
            public void queueEvent(Runnable r) {
                r.run();
            }
        };

        renderer.onSurfaceCreated(gl, new EGLConfig() { });
        renderer.onSurfaceChanged(gl, 320, 480);
        renderer.onDrawFrame(gl);
        // no frame before the engine's basic setup
        assertEquals(Boolean.FALSE, store.observeLoaded().blockingFirst());

        store.onResume(view);
        store.onCor3BasicSetup();
        renderer.onDrawFrame(gl);
        assertEquals(Boolean.TRUE, store.observeLoaded().blockingFirst());

        store.onPause();
        assertEquals(Boolean.FALSE, store.observeLoaded().blockingFirst());
        // drawing after the release does nothing until the surface is set up again
        renderer.onDrawFrame(gl);
        assertEquals(Boolean.FALSE, store.observeLoaded().blockingFirst());
    }
}
