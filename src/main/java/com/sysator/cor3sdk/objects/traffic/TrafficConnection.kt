/*
 * Turns messages from a remote traffic object into a stream of TrafficConnectionStateWithSkus.
 * observeState calls "Start" and registers a callback that calls "Stop". It then drops messages
 * through ConnectedStateFilter. Each remaining message is folded into the previous result by
 * TrafficStateCombiner, starting from DISABLED with the empty skusByType map. The combiner keeps
 * no state of its own; every value it needs comes in through the accumulated result.
 */
package com.sysator.cor3sdk.objects.traffic

import com.sysator.cor3sdk.format.JsonObject2
import com.sysator.cor3sdk.format.JsonParser2
import com.sysator.cor3sdk.format.Scoped
import com.sysator.cor3sdk.mux.Channel
import com.sysator.cor3sdk.objects.RemoteObject

import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate
import io.reactivex.Flowable

import java.util.ArrayList
import java.util.EnumMap

class TrafficConnection(scope: Scoped, name: String, channel: Channel) : RemoteObject(scope, name, channel), TrafficObserver {

    private val skusByType: EnumMap<TrafficObserver.TrafficConnectionState, List<String>> =
        EnumMap(TrafficObserver.TrafficConnectionState::class.java)

    override fun observeState(): Flowable<TrafficConnectionStateWithSkus> {
        return callSingle("Start")
            .doOnCancel(Action { callBoolean("Stop") })
            .filter(ConnectedStateFilter)
            .scan<TrafficConnectionStateWithSkus>(
                TrafficConnectionStateWithSkus(TrafficObserver.TrafficManagerState.DISABLED, skusByType),
                TrafficStateCombiner
            )
            .distinctUntilChanged()
    }

    /**
     * Keeps only the messages whose isNoError is false; all others never reach the combiner.
     */
    private object ConnectedStateFilter : Predicate<JsonParser2> {
        override fun test(t: JsonParser2) = !t.isNoError
    }

    private object TrafficStateCombiner :
        BiFunction<TrafficConnectionStateWithSkus, JsonParser2, TrafficConnectionStateWithSkus> {
        /**
         * Linear search by label. It returns null for an unknown label, and apply then keeps the
         * previous state.
         */
        private fun parseState(label: String): TrafficObserver.TrafficManagerState? {
            TrafficObserver.TrafficManagerState.values().forEach {
                if (it.label == label) {
                    return it
                }
            }
            return null
        }

        override fun apply(
            received: TrafficConnectionStateWithSkus,
            jsonParser: JsonParser2
        ): TrafficConnectionStateWithSkus {
            // The payload is either the state label itself or an array starting with the label
            var label = jsonParser.payloadString
            var skusObject: JsonObject2? = null
            // With no string payload, the label must be the first array element. If the array is
            // null or empty, or that element is not a string, the message leaves the result
            // unchanged.
            if (label == null) {
                val payloadArray = jsonParser.payloadArray
                // Elvis binds tighter than >, so a null array counts as size 0.
                if (payloadArray?.size() ?: 0 > 0) {
                    label = payloadArray?.getString(0)
                    if (label == null) {
                        return received
                    }
                    skusObject = payloadArray?.getObject()
                } else {
                    return received
                }

            }
            // Example: the array's first element matches no label, and its object holds ["a", 3]
            // under one connection state's label. The state is kept from received, and skus
            // becomes a map with only that state, mapped to ["a"].
            val state = parseState(label) ?: received.connectionState
            // The new map replaces the old one entirely. A connection state missing from
            // skusObject loses its earlier list instead of keeping it. A plain string payload
            // leaves skusObject null, so the previous skus carry over.
            val skus = if (skusObject != null) {
                val map = EnumMap<TrafficObserver.TrafficConnectionState, List<String>>(TrafficObserver.TrafficConnectionState::class.java)
                for (connectionState in TrafficObserver.TrafficConnectionState.values()) {
                    val values = skusObject?.getArray(connectionState.label)
                    if (values != null) {
                        val cleanedUpList = ArrayList<String>(values.size())
                        for (value in values) {
                            if (value is String) {
                                cleanedUpList.add(value)
                            }
                        }
                        map.put(connectionState, cleanedUpList)
                    }
                }
                map
            } else {
                received.skus
            }

            return TrafficConnectionStateWithSkus(state, skus)
        }
    }
}
