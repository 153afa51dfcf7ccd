/*
 * Wraps the remote suggestion observer that RouteItinerary.getNavigation creates after
 * CreateSuggestionObserver succeeds. observeStatus sends Start with the monitor, pairs it with a
 * lambda that is true only for untyped replies, and passes processSuggestion with
 * SuggestionState(false) as the first state. accept and decline send AcceptSuggestion and
 * RejectSuggestion with no arguments.
 */
package com.sysator.cor3sdk.objects.routing

import com.sysator.cor3sdk.format.JsonParser2
import com.sysator.cor3sdk.mux.Channel
import com.sysator.cor3sdk.objects.RemoteObject
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor
import com.sysator.cor3sdk.objects.restrictions.SuggestionState
import com.sysator.cor3sdk.objects.restrictions.RestrictionReader.readRestrictions
import com.sysator.cor3sdk.objects.restrictions.parseLegalViolations
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate
import io.reactivex.Flowable
import java.io.Serializable

class SuggestionObserver(
    itinerary: Itinerary, pointer: String, channel: Channel
) : RemoteObject(itinerary, pointer, channel), Navigation, Serializable {

	/**
	 * Each field takes the payload value when present and keeps the earlier value otherwise,
	 * except legal violations, which are empty unless this reply lists them. For example, a reply
	 * with status "disabled" and time_improvement 30 gives enabled false and timeImprovement 30,
	 * and every other field comes from SuggestionState(false).
	 */
	fun processSuggestion(state: SuggestionState, reply: JsonParser2): SuggestionState {
		val payload = reply.payloadObject!!
		// a status update starts from a fresh state that only holds the enabled flag
		val current = payload.getString("status")?.let { SuggestionState(it == "enabled") } ?: state

		return SuggestionState(
			current.enabled,
			payload.getFloat("time_improvement") ?: current.timeImprovement,
			payload.getFloat("distance_improvement") ?: current.distanceImprovement,
			payload.getString("itinerary_name") ?: current.itineraryName,
			payload.getObject("crosses")?.let { readRestrictions(it) } ?: current.crosses,
			payload.getObject("violates")?.let { readRestrictions(it) } ?: current.violates,
			payload.getFloat("distance_to_itinerary_end") ?: current.distanceToItineraryEnd,
			payload.getFloat("distance_to_checkpoint") ?: current.distanceToCheckpoint,
			payload.getFloat("time_to_checkpoint") ?: current.timeToCheckpoint,
			payload.getFloat("time_to_itinerary_end") ?: current.timeToItineraryEnd,

			payload.getFloat("delay_to_checkpoint") ?: current.delayToCheckpoint,
			payload.getFloat("delay_to_itinerary_end") ?: current.delayToItineraryEnd,
			payload.getArray("legal_violations")?.let { parseLegalViolations(it) } ?: setOf()
		)
	}

	override fun observeStatus(monitor: NavigationMonitor): Flowable<SuggestionState> {
		val arguments = mapOf("monitor" to monitor)
		return callSingle("Start", arguments)
			.filter(Predicate<JsonParser2> { !it.isTyped })
			.scan(SuggestionState(false), BiFunction(this::processSuggestion))
			.distinctUntilChanged()
    }

	override fun accept() = callCompletable("AcceptSuggestion")

	override fun decline() = callCompletable("RejectSuggestion")
}
