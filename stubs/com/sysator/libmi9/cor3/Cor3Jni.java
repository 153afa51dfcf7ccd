/*
 * Plain stand-in for the native bridge com.sysator.libmi9.cor3.Cor3Jni (outside code, not in the
 * tree). It is not the engine: command bytes go to StandInEngine, a plain stand-in for the native
 * cor3 engine, which answers on its own thread through the registered callback. The graphics
 * entry points draw a plain frame: the map background colour over the whole surface.
 */
package com.sysator.libmi9.cor3;

import android.opengl.GLES20;

public final class Cor3Jni {
    /** What the native side calls back: once when ready, then with each chunk of reply bytes. */
    public interface Cor3MuxJniCallback {
        boolean onCor3Initialized();

        void cor3JniCallback(byte[] bytes);
    }

    private static volatile StandInEngine engine;

    private Cor3Jni() {
    }

    /** Starts a fresh engine that answers to the callback, then reports it initialized. */
    public static synchronized void init(Cor3MuxJniCallback callback) {
        engine = new StandInEngine(callback);
        callback.onCor3Initialized();
    }

    /** The running stand-in engine (tests read the command lines it received). */
    public static StandInEngine engine() {
        return engine;
    }

    /** One command line ended by a newline and a NUL, UTF-8 encoded. */
    public static void sendMessage(byte[] message) {
        engine.post(message);
    }

    public static void nativeInitGraphics() {
    }

    /** Draws a plain frame in the map's background colour. */
    public static void nativeRender() {
        GLES20.glClearColor(0.93f, 0.92f, 0.89f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    public static void nativeReleaseGraphics() {
    }
}
