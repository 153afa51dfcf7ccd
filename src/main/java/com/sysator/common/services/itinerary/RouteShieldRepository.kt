/*
 * Builds signpost contents for a route maneuver and renders each of its route shields into a
 * bitmap through the map's export call. clear() must run before any export can finish, because it
 * sets the cache directory and emits the ready signal that every export waits on. loadRoute reads
 * the route's signpost data and derives the exit number, the display text and an ordered shield
 * list. It then exports the shields one at a time and attaches each bitmap to its shield. Each
 * export writes into its own temporary directory, which is deleted once the bitmap is decoded.
 */
package com.sysator.common.services.itinerary

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.sysator.common.services.map.view.MapView
import com.sysator.common.services.navigation.state.Maneuver
import com.sysator.common.services.navigation.state.SignpostContents
import com.sysator.common.services.storage.FileStore
import com.sysator.cor3sdk.objects.maneuver.Route
import com.sysator.cor3sdk.objects.maneuver.Route.RouteStep.DestinationType
import com.sysator.util.io.ErrorLog
import com.sysator.util.text.StringUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.UUID

/**
 * Signpost data comes from routeSource, shield rendering from the map observed on scheduler, and
 * the cache directory is looked up in fileStore under cacheKey.
 */
class RouteShieldRepository(
    private val routeSource: NavigationSource,
    private val scheduler: MapView,
    private val fileStore: FileStore,
    private val cacheKey: String
) : ShieldRepository {
    /**
     * Set only by clear(); exports read it after the ready signal, so it is assigned before use.
     */
    private lateinit var cacheDir: String
    /**
     * A BehaviorSubject replays its last signal, so exports subscribed after clear() go on at once
     * and earlier ones wait for it.
     */
    private val readySignal = BehaviorSubject.create<Unit>()

    override fun clear() {
        cacheDir = fileStore.getDirectory(cacheKey)!!
        ErrorLog.resetDirectory(File(cacheDir))
        readySignal.onNext(Unit)
    }

    override fun exportShield(shieldId: Int, routeNumber: String, routeShieldNumber: String, size: Int): Single<Bitmap> {
        return readySignal.firstElement().ignoreElement()
            .andThen(scheduler.observeMap())
            .map {
                // A random UUID name gives every export its own directory, so exports never share
                // files.
                val shieldPath = cacheDir + "/" + UUID.randomUUID()
                val file = File(shieldPath)
                try {
                    file.mkdir()
                    val bitmapData = it.exportShieldToPng(shieldId, routeNumber, routeShieldNumber, shieldPath, size, "px")
                    // A missing export result becomes an error of the returned Single.
                    val path = bitmapData?.path ?: throw RuntimeException("Unable to export shield")
                    BitmapFactory.decodeFile(path)
                } finally {
                    // Runs on success and on failure; the bitmap has already been decoded into
                    // memory by then.
                    ErrorLog.deleteRecursively(file)
                }
            }
    }

    override fun loadRoute(routeId: String, maneuver: Maneuver, displayTowards: String, size: Int): Single<SignpostContents> {
        return routeSource.observeLocation()
            .flatMap {
                it.getSignpostData(routeId)
            }
            .map {
                // The name of the first EXIT_NUMBER step, or null if there is none.
                val exitNumber = it.steps
                    .firstOrNull {
                        it.destinationType == DestinationType.EXIT_NUMBER
                    }
                    ?.destinationText.orEmpty()
                // Route numbers are not used as signpost text; step names are used instead
                val useRouteNumbers = false
                // Since useRouteNumbers is false, the first sort key is always false, so steps are
                // ordered by row, then column, then language priority. Only names of the four destination
                // types listed below become text.
                val text = it.steps
                    .asSequence()
                    .sortedWith(compareBy<Route.RouteStep>({ if (useRouteNumbers) it.routeNumber.isEmpty() else false }, { it.row }, { it.col }, { it.languagePriority }))
                    .mapNotNull { step ->
                        (step.routeNumber.takeIf { useRouteNumbers && StringUtils.isNotEmpty(it) }
                            ?: when (step.destinationType) {
                                DestinationType.NAMED_PLACE,
                                DestinationType.OTHER_DESTINATIONS,
                                DestinationType.STREET_NAME,
                                DestinationType.EXIT_NAME -> step.destinationText
                                else -> null
                            }).orEmpty() to step
                    }
                    .filter {
                        StringUtils.isNotEmpty(it.first)
                    }
                    .toList()
                    .map {
                        it.first
                    }
                    .let {
                        // For example, with names ["A", "Main St", "B"] and displayTowards "Main",
                        // the result is "Main St\nA\nB\n". A single name has no trailing newline.
                        if (it.isEmpty()) {
                            ""
                        } else if (it.size == 1) {
                            it[0]
                        } else {
                            var towards = ""
                            var remaining = ""
                            it.forEach {
                                if (it.contains(displayTowards)) {
                                    towards = it + "\n"
                                } else {
                                    remaining = remaining + it + "\n"
                                }
                            }
                            towards + remaining
                        }
                    }

                // Only steps with both a shield number and a route number are kept. Steps without
                // a shield priority sort last, and ties fall back to column and then language priority.
                val shields = it.steps.filter {
                    StringUtils.isNotEmpty(it.routeShieldNumber) && StringUtils.isNotEmpty(it.routeNumber)
                }
                    .sortedWith(compareBy<Route.RouteStep>({ it.routeNumberShieldPriority ?: Long.MAX_VALUE }, { it.col }, { it.languagePriority }))
                    .map {
                        SignpostContents.Shield(it.routeNumberShieldId, it.routeNumber, it.routeShieldNumber, it.directional)
                    }
                SignpostContents(it.name, it.colorInfo, exitNumber, text, shields, maneuver.instruction.side, displayTowards)
            }
            .flatMap { signpost ->
                Observable.fromIterable(signpost.shields)
                    .concatMapSingle { shield ->
                        exportShield(shield.shieldId, shield.routeNumber, shield.routeShieldNumber, size)
                            .map {
                                // concatMapSingle exports shields one after another and keeps
                                // their order. onErrorReturnItem keeps a failed shield without a
                                // bitmap, so one failure does not fail the signpost.
                                shield.withBitmap(it)
                            }
                            .onErrorReturnItem(shield)
                    }
                    .toList()
                    .map {
                        // The collected shields replace the signpost's list in the same order.
                        signpost.withShields(it)
                    }
            }
    }
}
