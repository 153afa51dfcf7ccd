/*
 * Tracks the one distance entry the remote object currently announces. The Start call is chained
 * with a callback that calls Stop. Its messages then pass through DistanceActiveFilter and a fold
 * that starts from an absent entry and applies applyDistanceUpdate to each message.
 */
package com.sysator.cor3sdk.objects.navigation

import com.sysator.common.base.util.Optional
import com.sysator.cor3sdk.format.JsonArray2
import com.sysator.cor3sdk.format.JsonObject2
import com.sysator.cor3sdk.format.JsonParser2
import com.sysator.cor3sdk.format.Scoped
import com.sysator.cor3sdk.mux.Channel
import com.sysator.cor3sdk.objects.RemoteObject
import com.sysator.cor3sdk.objects.navigation.maneuver.DistanceEntry
import com.sysator.cor3sdk.objects.maneuver.DistanceUnit
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.Flowable

class DistanceSettings(scope: Scoped, name: String, channel: Channel) : RemoteObject(scope, name, channel), SpeedCameraObserver {
    override fun observeSpeedCameras(): Flowable<Optional<DistanceEntry?>?>? {
        // Folds the Add/Delete messages into the currently shown entry
        return callSingle("Start")
                .doOnCancel(Action { callBoolean("Stop") })
                .filter(DistanceActiveFilter)
                .scan(Optional.absent(), BiFunction<Optional<DistanceEntry?>, JsonParser2, Optional<DistanceEntry?>> { entry, message -> applyDistanceUpdate(entry, message) })
                .distinctUntilChanged()
    }

    companion object {
        /**
         * Returns the entry as it stands after one message. A typed message leaves it unchanged,
         * Delete clears it only when the ids match, and Add replaces it whatever was there. For
         * example, if entry 7 is shown, a Delete for 9 keeps 7, while a Delete for 7 gives absent.
         */
        fun applyDistanceUpdate(current: Optional<DistanceEntry?>, message: JsonParser2): Optional<DistanceEntry?> {
            if (message.isTyped) {
                return current
            }

            val array: JsonArray2 = message.payloadArray!!
            // The first payload element is the key, and a missing key or object throws instead of
            // being skipped.
            val key: String = array.getString(0) ?: throw RuntimeException("Unexpected message")
            val `object`: JsonObject2 = array.getObject() ?: throw RuntimeException("Unexpected message")
            val id: String = `object`.getString("id") ?: throw RuntimeException("missing key id")
            if ("Delete" == key) {
                // The get()!! runs only after isPresent has succeeded.
                return if (current.isPresent() && current.get()!!.id == id) Optional.absent() else current
            }
            if ("Add" == key) {
                val value: String = `object`.getString("distance_value") ?: throw RuntimeException("missing key distance_value")
                val unitOfMeasure: String = `object`.getString("unit_of_measure") ?: throw RuntimeException("missing key unit_of_measure")
                // The first call throws NoSuchElementException when unit_of_measure is anything
                // other than EnglishMiles or MetricKilometres.
                val distanceUnit: DistanceUnit = DistanceUnit.values().first { distanceUnit ->
                    when (distanceUnit) {
                        DistanceUnit.MILES -> "EnglishMiles"
                        DistanceUnit.KM -> "MetricKilometres"
                    } == unitOfMeasure
                }
                return Optional.of<DistanceEntry?>(DistanceEntry(id, value, distanceUnit))
            }
            // Any key other than Add or Delete throws.
            throw RuntimeException("Unexpected message")
        }
    }
}
