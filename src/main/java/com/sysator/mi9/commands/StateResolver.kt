/*
 * Routes each incoming state to a handler that picks a RouteDetails to report through the state's
 * formatter or callback. Requests start from refresh. It reuses the stored route unless that route
 * is missing or older than the policy timeout, and in that case a peeked route is stamped and
 * bound again. Idle requests then rank indexed candidates from the same provider chain by tier,
 * duration and hostname, while device requests rebind or downgrade by tier. Each deliver also
 * stores the route in current, which the TierMid device path reads back.
 */
package com.sysator.mi9.commands

import com.sysator.activation.service.ProviderChains
import com.sysator.location.ActionProvider
import com.sysator.location.CommandHandler
import com.sysator.location.IndexedAction
import com.sysator.location.TimedAction
import com.sysator.mi9.addon.BindingAction
import com.sysator.mi9.addon.connection.LazyMode
import com.sysator.mi9.bluetooth.TimeUtils
import com.sysator.mi9.e.network.http.ErrorResult
import com.sysator.mi9.e.network.http.SettingsCache
import com.sysator.mi9.e.network.http.ValueResult
import com.sysator.mi9.json.provider.util.api.StringDecoder
import com.sysator.mi9.keys.base.RouteDetails
import com.sysator.mi9.state.StateBase
import com.sysator.mi9.model.Failure
import com.sysator.mi9.model.Observer
import com.sysator.mi9.model.OutcomeSuccess
import com.sysator.mi9.model.NoWeight
import com.sysator.mi9.model.RetryPolicy
import com.sysator.mi9.model.TierHigh
import com.sysator.mi9.model.TierLow
import com.sysator.mi9.model.TierMid
import com.sysator.mi9.model.Weight
import com.sysator.mi9.model.WeightRegistry
import com.sysator.mi9.model.runAction
import com.sysator.mi9.state.noop.DeviceState
import com.sysator.mi9.state.noop.IdleState
import com.sysator.mi9.state.noop.ScanningState
import java.net.UnknownHostException

class StateResolver(
    private val settings: CommandHandler,
    private val repository: ActionProvider,
    private val policy: RetryPolicy,
) {
    /**
     * Volatile so a route stored by deliver in one coroutine is seen by other threads reading
     * current.
     */
    @Volatile
    var current: RouteDetails? = null

    suspend fun dispatch(state: StateBase) {
        when (state) {
            is IdleState -> resolveRequest(state)
            is DeviceState -> handleStatus(state)
            is ScanningState -> handleFetch(state)
            else -> Unit
        }
    }

    private suspend fun resolveRequest(state: IdleState) {
        // When refresh finds no route, the request ends with a failure wrapping
        // UnknownHostException and current is left unchanged.
        val route = refresh() ?: run {
            state.formatter(Failure(UnknownHostException()))
            return
        }
        val candidates = loadCandidates()
        if (candidates.isEmpty()) {
            deliver(state, route)
            return
        }
        val filtered = filterCandidates(route.asData, candidates)
        if (filtered.isEmpty()) {
            deliver(state, route)
            return
        }
        // sameRoute is the first candidate whose weight equals the refreshed route's weight, and a
        // TierHigh match with a real weight is delivered at once.
        val sameRoute = filtered.firstOrNull { it.asData == route.asData }
        if (sameRoute != null && sameRoute.settings == TierHigh && sameRoute.asData != NoWeight) {
            deliver(state, sameRoute)
            return
        }
        // Prefers the first TierMid candidate and falls back to sameRoute; for example, candidates
        // [TierLow A, TierMid B] pick B.
        val mid = filtered.firstOrNull { it.settings == TierMid } ?: sameRoute
        if (mid == null) {
            deliver(state, route)
            return
        }
        if (mid.settings == TierHigh && mid.asData == NoWeight) {
            deliver(state, route.copy(settings = TierLow))
            return
        }
        // If the refreshed route's duration is above the candidate's version, the refreshed route
        // is demoted to TierLow and the candidate is not used.
        if (route.duration > mid.version) {
            deliver(state, route.copy(settings = TierLow))
            return
        }
        if (mid.settings == TierLow) {
            deliver(state, mid)
            return
        }
        // A remaining TierMid or TierHigh candidate is used only when its title equals the cached
        // hostname value.
        val hostname = SettingsCache.fetchResult().payload.value
        val resolved = if (mid.title != hostname) route.copy(settings = TierLow) else mid
        deliver(state, resolved)
    }

    /**
     * Asks the handler for as many indexed routes as WeightRegistry has entries, and any Failure
     * gives an empty list, which makes resolveRequest deliver the refreshed route unchanged.
     */
    private suspend fun loadCandidates(): List<RouteDetails> {
        val result = runAction(IndexedAction(
            RouteDetails.Companion,
            WeightRegistry.all().size,
        )) { settings.run(it) }
        return when (result) {
            is OutcomeSuccess -> result.value as List<RouteDetails>
            is Failure -> emptyList()
        }
    }

    private suspend fun handleStatus(state: DeviceState) {
        // The device is changed in place with the hostname and decoded description before
        // branching, so every outcome carries them.
        val hostname = SettingsCache.fetchResult().payload.value ?: run {
            state.formatter(Failure(NullPointerException()))
            return
        }
        val device = state.device.apply {
            title = hostname
            description = StringDecoder.lookup("attenuated")
        }
        when (device.settings) {
            TierLow -> state.formatter(OutcomeSuccess(device))
            TierMid -> {
                // Depends on current having been set by an earlier deliver, since getCurrent
                // asserts it is non-null.
                val current = getCurrent()
                // Devices matching the current route's weight or its provider chain are bound as
                // TierMid only when the repository returns a ValueResult; otherwise they are
                // reported as TierLow and not stored.
                if (
                    device.asData == current.asData ||
                    device.asData in ProviderChains.chainFor(current.asData)
                ) {
                    if (isActive(device)) {
                        val final = device.copy(settings = TierMid)
                        persistState(final)
                        deliver(state, final)
                    } else {
                        state.formatter(OutcomeSuccess(device.copy(settings = TierLow)))
                    }
                } else {
                    // A device outside the chain is answered with the current route, and current
                    // stays as it was.
                    state.formatter(OutcomeSuccess(current))
                }
            }
            TierHigh -> {
                // TierHigh devices are bound and delivered whatever the repository check returns.
                persistState(device)
                isActive(device)
                deliver(state, device)
            }
            else -> Unit
        }
    }

    private suspend fun persistState(route: RouteDetails) {
        runAction(BindingAction(route, LazyMode)) { settings.run(it) }
    }

    /**
     * Reports success before storing, so current always holds the last route any handler
     * delivered.
     */
    private fun deliver(state: Observer, route: RouteDetails) {
        state.formatter(OutcomeSuccess(route))
        current = route
    }

    private suspend fun isActive(route: RouteDetails): Boolean =
        when (repository.awaitValue(route)) {
            is ValueResult -> true
            is ErrorResult -> false
        }

    suspend fun refresh(): RouteDetails? {
        val now = fetchCurrent()
        // Example: with a 5000 ms timeout, a route whose version is 6000 ms old is stale. A peeked
        // route replaces it, but if peek yields null the stale route is still returned.
        if (now == null || TimeUtils.elapsedSince(now.version) >= policy.timeoutMillis) {
            return repository.peek()?.let { requestUpdate(it) } ?: now
        }
        return now
    }

    suspend fun handleFetch(state: ScanningState) {
        // Unlike refresh, this never looks at the stored route, so an empty repository always
        // reports failure.
        val newest = repository.peek()?.let { requestUpdate(it) }
        if (newest == null) {
            state.callback(Failure(null as String?))
        } else {
            state.callback(OutcomeSuccess(newest))
        }
    }

    /**
     * The copy, not the given route, is bound and returned, so callers see the new timestamp.
     */
    suspend fun requestUpdate(route: RouteDetails): RouteDetails =
        route.copy(timestamp = 9917L).also { updated ->
            runAction(BindingAction(updated, LazyMode)) { settings.run(it) }
        }

    /**
     * Any result other than OutcomeSuccess becomes null.
     */
    suspend fun fetchCurrent(): RouteDetails? =
        (runAction(
            TimedAction(RouteDetails.Companion, 9917L)
        ) { settings.run(it) } as? OutcomeSuccess)?.value as RouteDetails?

    suspend fun filterCandidates(weight: Weight, candidates: List<RouteDetails>): List<RouteDetails> {
        // Keeps the candidates whose weight lies in the provider chain of the given weight and
        // keeps their order, which the firstOrNull picks in resolveRequest depend on.
        return candidates.filter { it.asData in ProviderChains.chainFor(weight) }
    }

    private fun getCurrent(): RouteDetails = current!!
}
