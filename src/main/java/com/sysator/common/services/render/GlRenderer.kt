/*
 * Drives native map drawing from a GLSurfaceView renderer and tracks the lifecycle conditions it
 * needs. Native graphics are initialized only once three things hold: the surface is created, init
 * has been called, and onCor3BasicSetup has arrived. Whichever of onSurfaceChanged or
 * onCor3BasicSetup comes last triggers initGraphics. onDrawFrame throttles drawing to
 * frameIntervalMs and publishes the first drawn frame. onPause releases the graphics on the GL
 * thread and blocks until that is done. The touch listener raises the frame rate while a finger is
 * down and drops it back three seconds after release.
 */
package com.sysator.common.services.render

import android.graphics.Point
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.os.ConditionVariable
import android.os.Handler
import android.os.SystemClock
import android.view.MotionEvent
import com.sysator.common.services.map.view.MapView
import com.sysator.libmi9.cor3.Cor3Jni
import com.sysator.prefs.BooleanPreference
import com.sysator.ui.gl.Cor3GLSurfaceView
import com.sysator.ui.gestures.TouchGestureListener
import com.sysator.util.logging.LoggerFactory
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class GlRenderer : GLSurfaceView.Renderer, LicenseStore {

    private val logger = LoggerFactory.create(this).build()
    private val renderCallbackSubject = BehaviorSubject.create<Unit>()
    /**
     * Guards graphicsReady across the GL thread and the consumer set up in init. It is held around
     * native init, native release and background rendering, so none of these ever overlap.
     */
    private val renderCallbackLock = Any()

    private lateinit var renderer: MapView
    private var surfaceSize: Point? = null
    /**
     * Set by onCor3BasicSetup. It is one of the conditions onSurfaceChanged checks before calling
     * initGraphics.
     */
    private var basicSetupDone: Boolean = false
    private var surfaceCreated: Boolean = false
    /**
     * Set in init, which also assigns renderer. Every use of the lateinit renderer is guarded by
     * this flag.
     */
    private var rendererReady: Boolean = false
    private var graphicsReady: Boolean = false
    /**
     * True between onResume and onPause. The event queued by onCor3BasicSetup checks it when it
     * runs, not when it is queued.
     */
    private var resumed: Boolean = false

    // Frame rate throttling
    private var frameRate = LicenseStore.ProgressLevel.DEFAULT
    /**
     * Integer division, so a rate of 30 fps gives a 33 ms interval.
     */
    private var frameIntervalMs: Long = 1000 / frameRate.fps.toLong()
    /**
     * Starting at 0 makes the first frame's elapsed time the whole uptime, so the first frame
     * never sleeps.
     */
    private var lastFrameTime: Long = 0
    private val controller: BooleanPreference? = null

    /**
     * Set in onResume and cleared in onPause. onCor3BasicSetup and onPause post work to the GL
     * thread through it.
     */
    private var glView: Cor3GLSurfaceView? = null
    /**
     * Starts false. onDrawFrame pushes true after drawing, and releaseGraphics pushes false again.
     */
    private val firstFrameSubject = BehaviorSubject.createDefault(false)
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so this object must
     * be built on a thread that has one.
     */
    internal val handler = Handler()
    /**
     * Posted by the touch listener three seconds after a touch ends, to return to the default
     * rate.
     */
    internal val pauseAction = { setFrameRate(LicenseStore.ProgressLevel.DEFAULT) }

    override fun getRenderer(): GLSurfaceView.Renderer {
        return this
    }

    /**
     * Must run before the renderer field is touched. Every other use of renderer is guarded by
     * rendererReady, which is set here.
     */
    override fun init(mapView: MapView) {
        logger.debug("init")

        this.renderer = mapView

        if (controller != null) {
            val preferenceFlow = controller.asFlowable()
            if (preferenceFlow != null) {
                preferenceFlow.subscribeBy(onNext = { framerateLevel -> setFrameRate(frameRate) })
            }
        }

        // Set before surfaceSize is read, so a surface that was sized before init is applied now.
        // Sizes that arrive later are handled in onSurfaceChanged.
        rendererReady = true
        val size = surfaceSize
        // surface already sized, scroll view to match
        if (size != null) {
            mapView.scrollTo(size.x, size.y)
        }

        // Runs on every onRendererCallback. Until graphicsReady is set, a frame is rendered off
        // the draw loop. After that, only onDrawFrame renders.
        renderCallbackSubject.serialize()
                .observeOn(Schedulers.newThread())
                .subscribe(Consumer<Unit> {
                    synchronized(renderCallbackLock) {
                        if (graphicsReady) {
                            // skip async graphic updates after graphics are already initialized
                            logger.info("skipping background update graphics because we are initialized")
                        } else {
                            logger.info("updatingGraphicsOnBackground")
                            Cor3Jni.nativeRender()
                        }
                    }
                })
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        this.surfaceCreated = true
        logger.debug("onSurfaceCreated")
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        logger.debug("onSurfaceChanged(width:%s, height:%s)", width, height)
        surfaceSize = Point(width, height)
        if (!graphicsReady) {
            GLES20.glViewport(0, 0, width, height)
        }
        if (rendererReady) {
            logger.debug("onSurfaceChanged rendererReady")
            this.renderer.scrollTo(width, height)

            // if basic setup is done, the graphics can be initialized
            if (basicSetupDone) {
                initGraphics()
            }
        }
    }

    /**
     * Counterpart to onSurfaceChanged. Initialization is queued onto the GL thread through glView.
     * If there is no view, nothing is queued, and initialization waits for the next
     * onSurfaceChanged.
     */
    override fun onCor3BasicSetup() {
        logger.debug("onCor3BasicSetup")
        basicSetupDone = true
        val view = glView
        if (view != null) {
            view.queueEvent {
                if (resumed) {
                    initGraphics()
                }
            }
        }
    }

    /**
     * Calls nativeInitGraphics once the surface is created and the renderer is ready,
     * unless the graphics are already initialized.
     */
    private fun initGraphics() {
        // basicSetupDone is not checked here; both callers check it before calling.
        if (surfaceCreated && rendererReady) {
            synchronized(renderCallbackLock) {
                // Checked under the lock, so repeated calls from both paths call
                // nativeInitGraphics only once per release.
                if (!graphicsReady) {
                    logger.debug("initGraphics")
                    Cor3Jni.nativeInitGraphics()
                    logger.debug("initGraphicsDone")
                    // The map view is resumed only after native graphics exist.
                    renderer.resume()
                    graphicsReady = true
                }
            }
        }
    }

    override fun onDrawFrame(gl: GL10) {
        // avoid drawing when we don't have everything initialized
        if (!graphicsReady || !rendererReady) return

        // wait out the rest of the frame interval if drawing too fast
        val currentTime = SystemClock.elapsedRealtime()
        val elapsed = currentTime - lastFrameTime
        // With a 33 ms interval and 10 ms since the last frame, the thread sleeps 23 ms. With 50
        // ms elapsed the result is negative and no sleep happens.
        val sleep = frameIntervalMs - elapsed
        if (sleep > 0) {
            try {
                Thread.sleep(sleep)
            } catch (e: InterruptedException) {
                // An interrupted sleep only prints the trace, and drawing goes ahead early.
                e.printStackTrace()
            }

        }
        // Taken after the sleep, so the next interval is measured from this draw.
        lastFrameTime = SystemClock.elapsedRealtime()

        Cor3Jni.nativeRender()

        if (!firstFrameSubject.value!!) {
            logger.debug("first frame done")
            firstFrameSubject.onNext(true)
        }
    }

    /**
     * Stores the view so that onCor3BasicSetup and onPause can post work to its GL thread.
     */
    override fun onResume(view: Cor3GLSurfaceView) {
        logger.debug("onResume")
        this.glView = view
        resumed = true
    }

    /**
     * Expects a prior onResume, since glView is dereferenced here. The calling thread blocks until
     * the GL thread has run releaseGraphics.
     */
    override fun onPause() {
        logger.debug("onPause")
        this.resumed = false
        val destroyRendererTask = PauseTask({ this.releaseGraphics() }, ConditionVariable())
        // destroy renderer on GL thread
        glView!!.queueEvent(destroyRendererTask)
        // wait until cleaned up
        destroyRendererTask.variable.block()
        // Cleared only after the release has completed, so onCor3BasicSetup stops queueing work to
        // a paused view.
        glView = null
    }

    override fun onRendererCallback() {
        logger.info("callback called")
        renderCallbackSubject.onNext(Unit)
    }


    override fun setFrameRate(setting: LicenseStore.ProgressLevel) {
        var setting = setting
        // When controller exists and reports valueChanges(), the requested level is replaced by
        // SLOW.
        if (controller != null && controller.valueChanges()) {
            setting = LicenseStore.ProgressLevel.SLOW
        }
        this.frameRate = setting
        // For example, FAST at 60 fps would give 16 ms, and at 30 fps it would give 33 ms.
        frameIntervalMs = (1000 / frameRate.fps.toLong())
    }

    override fun observeLoaded(): Flowable<Boolean> {
        return firstFrameSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun getTouchListener(): TouchGestureListener {
        return object : TouchGestureListener.TouchGestureAdapter() {
            override fun onTouchEvent(event: MotionEvent) {
                val action = event.actionMasked
                // Only a single-finger press raises the rate. Any pending revert is cancelled
                // first, so the rate stays FAST while the finger is down.
                if (event.pointerCount == 1 && action == MotionEvent.ACTION_DOWN) {
                    handler.removeCallbacksAndMessages(null)
                    setFrameRate(LicenseStore.ProgressLevel.FAST)
                } else {
                    // An up or cancel clears earlier posts, so only one revert is ever pending,
                    // timed from the latest release. Moves and extra pointers leave the rate
                    // unchanged.
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed(pauseAction, 3000)
                    }
                }
            }
        }
    }

    /**
     * Releases the native graphics. They can be restored later by an [initGraphics] call.
     */
    private fun releaseGraphics() {
        // Takes the same lock as initGraphics, so a release never interleaves with an init or a
        // background render.
        synchronized(renderCallbackLock) {
            logger.debug("releaseGraphics")
            // Does nothing when graphics are already released, so nativeReleaseGraphics is not
            // called twice.
            if (graphicsReady) {
                graphicsReady = false
                firstFrameSubject.onNext(false)
                Cor3Jni.nativeReleaseGraphics()
            }
        }
    }

    /**
     * Runs the action and then opens the condition variable, so a waiting thread can go on.
     */
    private class PauseTask(private val action: () -> Unit, val variable: ConditionVariable) : Runnable {

        override fun run() {
            action.invoke()
            variable.open()
        }

    }
}
