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
import com.sysator.f.flow.createFromEmitter
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.functions.Cancellable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class MapStateStream : MapObservables {
    // number of subscribers per observed map property
    internal val refCounts = SparseIntArray(MapUpdateSource.MapProperty.values().size)

    internal lateinit var renderTarget: MapUpdateSource
    /**
     * While false, counts still change but renderTarget is never touched. This keeps the lateinit
     * field unread before it is needed.
     */
    internal var ready: Boolean = false
    private val rotationSubject = BehaviorSubject.create<Float>()
    private val zoomSubject = BehaviorSubject.create<Float>()
    private val zoomLevelSubject = BehaviorSubject.create<Int>()
    private val tiltSubject = BehaviorSubject.create<Float>()
    private val perspectiveSubject = BehaviorSubject.create<Boolean>()
    private val flagSubject = BehaviorSubject.create<Boolean>()
    private val styleTypeSubject = BehaviorSubject.create<CameraController.DayNightMode>()
    private val positionSubject = BehaviorSubject.create<GeoPoint>()
    private val debugInfoSubject = BehaviorSubject.create<String>()
    private val scaleSubject = BehaviorSubject.create<Float>()

    /**
     * The registered action undoes the increment done at subscription, and the increment runs
     * after that action is registered. Both changes happen under the refCounts lock, so concurrent
     * subscribe and unsubscribe calls cannot lose counts.
     */
    private fun <E : Any> observeProperty(property: MapUpdateSource.MapProperty, subject: BehaviorSubject<E>): Flowable<E> {
        val sub = createFromEmitter(BackpressureStrategy.LATEST) { emitter: FlowableEmitter<E> ->
            val disposable = subject
                    .distinctUntilChanged()
                    .subscribe(Consumer<E> { value -> emitter.onNext(value) })

            emitter.setCancellable(Cancellable {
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
        val scheduler = Schedulers.io()
        return sub.unsubscribeOn(scheduler).subscribeOn(scheduler)
    }

    override fun observeZoomLevel(): Flowable<Float> {
        return observeProperty(MapUpdateSource.MapProperty.ROTATION, rotationSubject)
    }

    override fun observeTilt(): Flowable<Int> {
        return observeProperty(MapUpdateSource.MapProperty.ZOOM_LEVEL, zoomLevelSubject)
    }

    override fun observeNightMode(): Flowable<Boolean> {
        return observeProperty(MapUpdateSource.MapProperty.PERSPECTIVE_3D, perspectiveSubject)
    }

    override fun observeMapMode(): Flowable<CameraController.DayNightMode> {
        return observeProperty(MapUpdateSource.MapProperty.STYLE_TYPE, styleTypeSubject)
    }

    override fun observeTraffic(): Flowable<GeoPoint> {
        return observeProperty(MapUpdateSource.MapProperty.POSITION, positionSubject)
    }

    override fun observeTheme(): Flowable<String> {
        return observeProperty(MapUpdateSource.MapProperty.DEBUG_INFO, debugInfoSubject)
    }

    internal class CameraUpdateConsumer<T> internal constructor(private val stream: MapStateStream,
                                                                private val camera: CameraController) : rx.functions.Action1<MapUpdateSource.MapUpdates> {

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
