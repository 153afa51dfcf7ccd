/*
 * Wraps a remote itinerary: each method sends a named command with JSON-encoded arguments through
 * the RemoteObject it extends, and commands that create a remote sub-object return a local wrapper
 * built from this itinerary, the same id and the bridge. The three calculation commands,
 * Calculate, ReRoute and InitFromItineraryAlternative, share mapResult, which turns every reply
 * into a RestrictionCheck. Typed replies go through unwrapTyped and become a final
 * CalculationResult or an error. Untyped replies become CalculationProgress values that carry
 * state and progress forward from the earlier value.
 */
package com.sysator.cor3sdk.objects.routing

import com.sysator.cor3sdk.format.JsonObject2
import com.sysator.cor3sdk.format.JsonParser2
import com.sysator.cor3sdk.format.Coordinate
import com.sysator.cor3sdk.format.JsonString
import com.sysator.cor3sdk.mux.Channel
import com.sysator.cor3sdk.objects.RemoteObject
import com.sysator.cor3sdk.objects.navigation.GuidanceSource
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor
import com.sysator.cor3sdk.objects.restrictions.CalculationProgress
import com.sysator.cor3sdk.objects.restrictions.CalculationResult
import com.sysator.cor3sdk.objects.restrictions.ItineraryRoute
import com.sysator.cor3sdk.objects.restrictions.RestrictionCheck
import com.sysator.cor3sdk.objects.restrictions.RestrictionReader.readRestrictions
import com.sysator.cor3sdk.objects.restrictions.parseLegalViolations
import com.sysator.util.mergeMaps
import com.sysator.util.toJson
import io.reactivex.functions.BiFunction
import io.reactivex.Flowable

/** Remote itinerary: holds waypoints and calculates routes through them. */

internal class RouteItinerary(
	factory: RoutingFactory, pointer: String, bridge: Channel,
	private val context: GuidanceSource
) : RemoteObject(factory, pointer, bridge), Itinerary{

    /**
	 * @see Itinerary.addWaypoint
	 */
    override fun addWaypoint(id: String, location: Coordinate, searchId: String?): Route {
		// When searchId is null the search_id key is still present in the map, with a null value.
		val arguments = mapOf(
			"location" to location,
			"search_id" to searchId?.let { JsonString(it) }
        )
		callOrThrow("AddWaypoint", JsonString(id), arguments.toJson())
		// The returned Route is identified by the caller's id, not by anything read from the
		// reply.
		return RouteImpl(this, id, bridge)
	}

	override fun followRoute(route: Route): Route {
		// No remote call is made here; the wrapper is rebuilt from the route's itineraryInfo.id
		// against this itinerary.
		return RouteImpl(this, route.scope.value, bridge)
	}

	override fun removeWaypoint(waypoint: String): Boolean {
		return callBoolean("RemoveWaypoint", JsonString(waypoint))
	}

	override fun getInstructions(id: String): RouteInstructions {
		// The remote roadbook is created before RouteInstructionsImpl wraps the same id, so the
		// wrapper is returned only after callOrThrow returns.
		callOrThrow("CreateRoadbook", JsonString(id))
		return RouteInstructionsImpl(this, id, bridge)
	}

	override fun calculateRoute(
		alternatives: Int,
		monitor: NavigationMonitor,
		profile: RouteOptions,
		list: List<RoutingObject>
	): Flowable<RestrictionCheck> {
		// An empty list sends geo_avoids as null rather than an empty array; otherwise it sends
		// each RoutingObject id as a JSON string. calc_timestamp, extensive_lane_info and
		// time_domains_on_multi_country are fixed and not taken from the caller.
		val calculate = mapOf(
			"alternatives" to alternatives,
			"monitor" to monitor,
			"profile" to profile,
			"calc_timestamp" to 0,
			"extensive_lane_info" to false,
			"geo_avoids" to if (list.isEmpty()) null else list.map { JsonString(it.scope.value) },
			"time_domains_on_multi_country" to true
		).toJson()
		return callSingle("Calculate", calculate).mapResult()
	}

	override fun calculateRouteFromPoint(monitor: NavigationMonitor): Flowable<RestrictionCheck> {
		return callSingle("ReRoute", monitor).mapResult()
	}

	override fun hasRoute() = callBoolean("Clear")

	override fun rerouteFrom(itinerary: Itinerary, checkPoint: Int): Flowable<RestrictionCheck> {
		// The source itinerary and checkPoint are sent as-is, and the replies use the same mapping
		// as calculateRoute.
		return callSingle("InitFromItineraryAlternative", itinerary, checkPoint).mapResult()
	}

	/**
	 * The starting value is an empty CalculationResult. State and progress are carried over only
	 * when the lambda's first argument is a CalculationProgress; otherwise they restart at
	 * CALCULATING and 0.
	 */
	private fun Flowable<JsonParser2>.mapResult(): Flowable<RestrictionCheck> {
		return scan<RestrictionCheck>(CalculationResult(), BiFunction<RestrictionCheck, JsonParser2, RestrictionCheck> { prev, reply ->
			if (reply.isTyped) unwrapTyped(reply)
			else {
				// progress notification sent while the calculation is running
				var state = CalculationProgress.CalculationState.CALCULATING
				var progress = 0
				if (prev is CalculationProgress) {
					state = prev.calculationState!!
					progress = prev.progress
				}
				val payload = reply.payloadObject!!
				val masterTime = payload.getString("master_estimated_time")
				val alternativeTime = payload.getString("alternative_estimated_time")
				// The patcher key is preferred over the finder key; either one sets progress
				// without changing the state.
				val finderProgress = payload.getInt("itinerary_route_patcher_progress")
					?: payload.getInt("itinerary_route_finder_progress")
				// This check runs after the finder check, so instruction or direction-fix progress
				// overrides finder progress and switches the state to GENERATING_INSTRUCTIONS.
				val instructionsProgress = payload.getInt("itinerary_route_instructions_progress")
					?: payload.getInt("itinerary_route_direction_fix_progress")
				// When present, no-fix progress replaces every other progress value in the
				// CalculationProgress built below.
				val noFixProgress = payload.getInt("itinerary_route_direction_no_fix_progress")
				// For example, with an earlier value of CALCULATING at 40 and a reply holding only
				// master_estimated_time "12.5", the result is CALCULATING_ALTERNATIVES, progress
				// 40, time 12.5, delay null and number 0.
				if (masterTime != null) {
					state = CalculationProgress.CalculationState.CALCULATING_ALTERNATIVES
				}
				if (finderProgress != null) {
					progress = finderProgress
				}
				if (instructionsProgress != null) {
					state = CalculationProgress.CalculationState.GENERATING_INSTRUCTIONS
					progress = instructionsProgress
				}
				val delay: Float?
				val time: Float?
				val number: Int?
				when {
					// Master estimates win over alternative ones. The number is 0 for the master
					// route and alternative_number otherwise, and with neither estimate, time,
					// delay and number are all null.
					masterTime != null -> {
						time = masterTime.toFloat()
						delay = payload.getString("master_estimated_delay")?.toFloat()
						number = 0
					}
					alternativeTime != null -> {
						time = alternativeTime.toFloat()
						delay = payload.getString("alternative_estimated_delay")?.toFloat()
						number = Integer.parseInt(payload.getString("alternative_number"))
					}
					else -> {
						delay = null
						time = null
						number = null
					}
				}
				CalculationProgress(state, noFixProgress ?: progress, delay, time, number)
			}
		}).distinctUntilChanged()
    }

	private fun unwrapTyped(reply: JsonParser2): RestrictionCheck {
		// Only a typed reply without error builds routes and totals; any other typed reply falls
		// through to error mapping.
		if (reply.isNoError) {
			val outputMap = reply.payloadObject!!
			// Each itinerary_routes entry is cast to JsonObject2. A missing crosses, violates or
			// legal_violations becomes an empty map or set.
			val routes = outputMap.getArray("itinerary_routes")!!
				.map { option ->
					option as JsonObject2
					ItineraryRoute(
						option.getFloat("route_distance"),
						option.getFloat("route_time"),
						option.getFloat("route_tmc_delay_time"),

						option.getFloat("propane_bottle_size_limit"),
						option.getInt("propane_bottle_count_limit"),
						option.getFloat("rv_trailer_length_limit"),
						option.getBoolean("hazmat_permit_required"),

						option.getObject("crosses")?.let { readRestrictions(it) } ?: mapOf(),
						option.getObject("violates")?.let { readRestrictions(it) } ?: mapOf(),
						option.getArray("legal_violations")?.let { parseLegalViolations(it) } ?: setOf()
					)
				}
				.toMutableList()

			// Totals come from the top level, while limits are combined across routes and skip
			// routes that have no value. Bottle size and trailer length take the largest value
			// (10, null, 15 gives 15), and bottle count takes the smallest. A permit is required
			// if any route needs one. Crosses and violates are merged with Float::plus, and legal
			// violations are combined into one set without duplicates.
			return CalculationResult(
				itineraryRoutes = routes,
				totalDistance = outputMap.getFloat("total_distance"),
				totalTime = outputMap.getFloat("total_time"),
				totalTmcDelayTime = outputMap.getFloat("total_tmc_delay_time"),
				propaneBottleSizeLimit = routes.mapNotNull { it.propaneBottleSizeLimit }.maxOrNull(),
				propaneBottleCountLimit = routes.mapNotNull { it.propaneBottleCountLimit }.minOrNull(),
				rvTrailerLengthLimit = routes.mapNotNull { it.rvTrailerLengthLimit }.maxOrNull(),
				hazmatPermitRequired = routes.any { it.hazmatPermitRequired ?: false },

				crosses = routes
					.map { it.crosses }
					.mergeMaps(Float::plus),

				violates = routes
					.map { it.violates }
					.mergeMaps(Float::plus),
				numAlternatives = outputMap.getInt("num_alternatives"),
				numRoutes = outputMap.getInt("num_routes"),
				itineraryName = outputMap.getString("itinerary_name"),
				tbt = outputMap.getArray("tbt")?.strings,
				legalViolations = routes.map { it.legalViolations }.flatten().toSet()
			)
		}

		val errorType: String? = reply.name
		// The reply name is matched against each enum value's code. ERR_GENERIC maps to null and
		// never matches a non-null name, so unknown names fall back to it, and a null name also
		// ends at ERR_GENERIC.
		val error = CalculationResult.RouteError.values().find {
			when (it) {
				CalculationResult.RouteError.INVALID_START_POINT -> "kErrRoutingInvalidStartPoint"
				CalculationResult.RouteError.INVALID_END_POINT -> "kErrRoutingInvalidEndPoint"
				CalculationResult.RouteError.REROUTING_CALL_CALCULATE -> "kErrReRoutingCallCalculate"
				CalculationResult.RouteError.ENDPOINTS_TOO_CLOSE -> "kErrRoutingEndpointsTooClose"
				CalculationResult.RouteError.WAYPOINTS_NOT_CONNECTED -> "kErrRoutingWaypointsNotConnected"
				CalculationResult.RouteError.NAV_ALREADY_FOLLOWING_ROUTE -> "kErrNavMonitorAlreadyFollowingRoute"
				CalculationResult.RouteError.ERR_GENERIC -> {
					null
				}
			} == errorType
		} ?: CalculationResult.RouteError.ERR_GENERIC
		// An error result sets only the error field; routes and totals are not filled in here.
		return CalculationResult(error = error)
	}

	override fun getNavigation(id: String): Navigation {
		// The remote observer is created first, and SuggestionObserver then wraps the same id.
		callOrThrow("CreateSuggestionObserver", JsonString(id))
		return SuggestionObserver(this, id, bridge)
	}
}
