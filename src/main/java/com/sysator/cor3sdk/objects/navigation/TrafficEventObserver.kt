/*
 * Tracks traffic events ahead on a route from a stream of remote messages and emits the event list
 * whenever it changes. observeLanes starts the remote observation, and applyMessage takes each
 * message plus the prior ObserverState and returns the next state; states flagged as changed are
 * mapped to their event list. A reload announces how many events follow; those arrive one per
 * message, with distances relative to the previous event's end, and collect in tmpEvents until the
 * count runs out. Later messages drop the head event or shift all events by the reported distance.
 */
package com.sysator.cor3sdk.objects.navigation

import com.sysator.cor3sdk.format.JsonParser2
import com.sysator.cor3sdk.format.Scoped
import com.sysator.cor3sdk.mux.Channel
import com.sysator.cor3sdk.objects.RemoteObject
import com.sysator.cor3sdk.objects.maneuver.TrafficEvent
import com.sysator.cor3sdk.objects.maneuver.TrafficEvent.Severity
import io.reactivex.Flowable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class TrafficEventObserver(scoped: Scoped, name: String, channel: Channel) : LaneProvider, RemoteObject(scoped, name, channel) {

    /**
     * Passes a message on only when its isNoError flag is false.
     */
    internal object ActiveMessageFilter : Predicate<JsonParser2> {

        override fun test(message: JsonParser2): Boolean {
            return !message.isNoError
        }
    }

    internal object CurrentEventsMapper : Function<ObserverState, List<TrafficEvent>> {

        override fun apply(t: ObserverState): List<TrafficEvent> {
            return t.currentEvents
        }
    }

    companion object {

        /**
         * One message may carry an operation, an event and a distance update; all three are
         * applied in that order to a copied state.
         */
        internal fun applyMessage(message: JsonParser2, state: ObserverState): ObserverState {
            // Clearing the flag first makes changes describe only this message, so
            // ChangedStateFilter passes just the states this message altered.
            var currentState = state.copy(changes = false) //Why to reset changes first?
            // A message without a payload object throws, ending the stream with an error.
            val payloadObject = message.payloadObject ?: throw RuntimeException("Error on traffic message: ${message.input}")
            val operation = payloadObject.getString("operation")
            when (operation) {
                "reload" -> {
                    // A count of 0 clears everything at once; a positive count starts a fresh
                    // batch in tmpEvents while currentEvents stays visible until the batch
                    // completes. A reload without event_count changes nothing.
                    val eventCount = payloadObject.getInt("event_count")
                    if (eventCount != null) {
                        if (eventCount == 0) {
                            currentState = ObserverState(changes = true)
                        } else {
                            currentState = currentState.copy(
                                    tmpEvents = emptyList(),
                                    countDown = eventCount)
                        }
                    }
                }
                "remove" -> {
                    // The head is dropped as the nearest event; on an empty list the message is
                    // ignored and no change is signalled.
                    if (currentState.currentEvents.isNotEmpty()) {
                        currentState = currentState.copy(
                                currentEvents = currentState.currentEvents.drop(1),
                                changes = true)
                    }
                }
            }
            val severity = payloadObject.getString("severity")
            if (severity != null) {
                val distanceTo = payloadObject.getFloat("distance_to")
                if (distanceTo != null) {
                    val extent = payloadObject.getFloat("extent")
                    if (extent != null) {
                        // Any severity other than exactly High or Medium maps to NONE.
                        val newSeverity = when (severity) {
                            "High" -> Severity.HIGH
                            "Medium" -> Severity.MEDIUM
                            else -> Severity.NONE
                        }
                        val list = currentState.tmpEvents.toMutableList()
                        // After a reload of 2, an event (distance_to 100, extent 50) is stored as
                        // 100; a next one with distance_to 30 becomes 30 + 100 + 50 = 180.
                        if (currentState.tmpEvents.isEmpty()) {
                            list.add(TrafficEvent(distanceTo, extent, newSeverity))
                        } else {
                            val last = currentState.tmpEvents[currentState.tmpEvents.size - 1]
                            list.add(TrafficEvent(distanceTo + last.distance + last.extent, extent, newSeverity))
                        }
                        // Without a preceding reload countDown is 0, so it drops to -1 and the
                        // single event replaces currentEvents at once.
                        val countDown = currentState.countDown - 1
                        currentState = if (countDown <= 0) {
                            ObserverState(currentEvents = list, changes = true)
                        } else {
                            currentState.copy(
                                    tmpEvents = list,
                                    countDown = countDown)
                        }
                    }
                }
            }
            val distanceToNext = payloadObject.getFloat("distance_to_next_event")
            if (distanceToNext != null) {
                val nextEventExtent = payloadObject.getFloat("next_event_extent")
                if (nextEventExtent != null) {
                    currentState = shiftEvents(distanceToNext, nextEventExtent, currentState)
                }
            }
            return currentState
        }

        /**
         * Moves tracked route events with offset relative to already tracked event and delta
         */
        private fun shiftEvents(distaceToNextEvent: Float, nextEventExtent: Float, currentState: ObserverState): ObserverState {
            if (currentState.currentEvents.isEmpty()) {
                return currentState
            }
            val baseSignEvent = currentState.currentEvents[0]
            // With the head at 180, distance_to_next_event 150 gives a delta of -30 and every
            // event moves back 30. With 0 the delta comes from next_event_extent minus the head's
            // end instead.
            val distanceRemaining: Float = if (distaceToNextEvent == 0f) {
                nextEventExtent - (baseSignEvent.distance + baseSignEvent.extent)
            } else {
                distaceToNextEvent - baseSignEvent.distance
            }
            val newEvents = currentState.currentEvents.map { signEvent ->
                TrafficEvent(signEvent.distance + distanceRemaining, signEvent.extent, signEvent.severity)
            }
            return currentState.copy(currentEvents = newEvents, changes = true)
        }
    }

    override fun observeLanes(): Flowable<List<TrafficEvent>> {
        return callSingle("Start", 50000f)
            .doOnCancel(Action { callBoolean("Stop") })
            .filter(ActiveMessageFilter)
            .scan(ObserverState(), BiFunction { state: ObserverState, message: JsonParser2 -> applyMessage(message, state) })
            .filter(ChangedStateFilter)
            .map(CurrentEventsMapper)
    }

    /**
     * currentEvents is the published list, tmpEvents the batch being assembled and countDown the
     * events still expected in it.
     */
    internal data class ObserverState(
        val currentEvents: List<TrafficEvent> = emptyList(),
        val tmpEvents: List<TrafficEvent> = emptyList(),
        val countDown: Int = 0,
        val changes: Boolean = false
    )

    internal object ChangedStateFilter : Predicate<ObserverState> {

        override fun test(state: ObserverState): Boolean {
            return state.changes
        }
    }
}
