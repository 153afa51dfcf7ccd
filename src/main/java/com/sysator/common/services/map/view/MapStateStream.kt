/*
 * Turns map updates into per-property streams, and tells the render target which properties to
 * report based on how many subscribers each has. CameraUpdateConsumer fans each MapUpdates out to
 * the matching subjects, and observeProperty wraps a subject in a stream that counts its
 * subscribers. The first subscriber to a property switches reporting on, and the last one to leave
 * switches it off. This only happens while ready is true.
 */
package com.sysator.common.services.map.view

import android.util.SparseIntArray
import com.sysator.common.services.location.GeoPoint
import com.sysator.cor3sdk.objects.map.CameraController
import com.sysator.cor3sdk.objects.map.MapUpdateSource
import com.sysator.f.flow.RxUtils
import io.a.e.e.b.bp

class MapStateStream : MapObservables {
    // number of subscribers per observed map property
    private val refCounts = SparseIntArray(MapUpdateSource.MapProperty.values().size)

    internal lateinit var renderTarget: MapUpdateSource
    /**
     * While false, counts still change but renderTarget is never touched. This keeps the lateinit
     * field unread before it is needed.
     */
    internal var ready: Boolean = false
    private val rotationSubject = io.a.i.b_2.r<Float>()
    private val zoomSubject = io.a.i.b_2.r<Float>()
    private val zoomLevelSubject = io.a.i.b_2.r<Int>()
    private val tiltSubject = io.a.i.b_2.r<Float>()
    private val perspectiveSubject = io.a.i.b_2.r<Boolean>()
    private val flagSubject = io.a.i.b_2.r<Boolean>()
    private val styleTypeSubject = io.a.i.b_2.r<CameraController.DayNightMode>()
    private val positionSubject = io.a.i.b_2.r<GeoPoint>()
    private val debugInfoSubject = io.a.i.b_2.r<String>()
    private val scaleSubject = io.a.i.b_2.r<Float>()

    /**
     * The registered action undoes the increment done at subscription, and the increment runs
     * after that action is registered. Both changes happen under the refCounts lock, so concurrent
     * subscribe and unsubscribe calls cannot lose counts.
     */
    private fun <E> observeProperty(property: MapUpdateSource.MapProperty, subject: io.a.i.b_2<E>): io.a.f_2<E> {
        val sub = RxUtils.createFromEmitter(io.a.a_2.LATEST) { emitter: io.a.g_2<E> ->
            val disposable = subject
                    .b(io.a.e.b.a_2.a())
                    .d(io.a.d.g_2<E> { value -> emitter.onNext(value) })

            emitter.a(io.a.d.f_2 {
                synchronized(refCounts) {
                    // Counts go 2 to 1 with no call, then 1 to 0, which switches the property off
                    // on the render target.
                    val count = refCounts.get(property.ordinal) - 1
                    refCounts.put(property.ordinal, count)
                    if (count == 0 && ready) {
                        renderTarget.setObservedProperties(mapOf(property to false))
                    }
                }
                disposable.dispose()
            })

            synchronized(refCounts) {
                val count = refCounts.get(property.ordinal)
                refCounts.put(property.ordinal, count + 1)
                // Compares the count before the increment, so only the change from 0 to 1 turns
                // observation on.
                if (count == 0 && ready) {
                    renderTarget.setObservedProperties(mapOf(property to true))
                }
            }
        }
        val scheduler = io.a.k.a_2.b()
        io.a.e.b.b_2.a(scheduler, "scheduler is null")
        return io.a.h.a_2.a(bp(sub, scheduler)).b(io.a.k.a_2.b())
    }

    override fun observeZoomLevel(): io.a.f_2<Float> {
        return observeProperty(MapUpdateSource.MapProperty.ROTATION, rotationSubject)
    }

    override fun observeTilt(): io.a.f_2<Int> {
        return observeProperty(MapUpdateSource.MapProperty.ZOOM_LEVEL, zoomLevelSubject)
    }

    override fun observeNightMode(): io.a.f_2<Boolean> {
        return observeProperty(MapUpdateSource.MapProperty.PERSPECTIVE_3D, perspectiveSubject)
    }

    override fun observeMapMode(): io.a.f_2<CameraController.DayNightMode> {
        return observeProperty(MapUpdateSource.MapProperty.STYLE_TYPE, styleTypeSubject)
    }

    override fun observeTraffic(): io.a.f_2<GeoPoint> {
        return observeProperty(MapUpdateSource.MapProperty.POSITION, positionSubject)
    }

    override fun observeTheme(): io.a.f_2<String> {
        return observeProperty(MapUpdateSource.MapProperty.DEBUG_INFO, debugInfoSubject)
    }

    internal class CameraUpdateConsumer<T> internal constructor(private val stream: MapStateStream,
                                                                private val camera: CameraController) : rx.c.b_2<MapUpdateSource.MapUpdates> {

        /**
         * Only non-null fields are forwarded, so each subject sees only the properties present in
         * this update. Numeric values are converted to the Float or Int that the subject carries.
         */
        override fun call(updates: MapUpdateSource.MapUpdates) {
            if (updates.rotation != null) {
                stream.rotationSubject.onNext(updates.rotation!!.toFloat())
            }
            if (updates.zoom != null) {
                stream.zoomSubject.onNext(updates.zoom!!.toFloat())
            }
            if (updates.zoomLevel != null) {
                stream.zoomLevelSubject.onNext(updates.zoomLevel!!.toInt())
            }
            if (updates.tilt != null) {
                stream.tiltSubject.onNext(updates.tilt!!.toFloat())
            }
            if (updates.perspective3d != null) {
                stream.perspectiveSubject.onNext(updates.perspective3d!!)
            }
            if (updates.animationsRunning != null) {
                stream.flagSubject.onNext(updates.animationsRunning!!)
            }
            if (updates.styleType != null) {
                stream.styleTypeSubject.onNext(updates.styleType!!)
            }
            if (updates.position != null) {
                // The position is wrapped in a new GeoPoint before emission.
                stream.positionSubject.onNext(GeoPoint(updates.position))
            }
            if (updates.metersPerPixelScale != null) {
                stream.scaleSubject.onNext(updates.metersPerPixelScale!!.toFloat())
            }
            if (updates.debugInfo != null) {
                stream.debugInfoSubject.onNext(updates.debugInfo)
            }
        }
    }
}
