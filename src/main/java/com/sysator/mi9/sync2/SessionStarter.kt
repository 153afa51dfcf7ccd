/*
 * Starts a session along one of two paths, depending on whether the app holds location permission.
 * With permission, it dispatches LazyProvider and then runs a MapLoader. Without permission, it
 * runs a LocationPermissionRequester when the stored MiSyncManager value is a WeakReferenceKey,
 * and otherwise goes straight to MapLoader without the dispatch. Keys that arrive later either
 * repeat this check (ContextProvider) or continue as if permission were granted (ProceedMarker).
 */
package com.sysator.mi9.sync2

import com.sysator.mi9.appresources.Executor2
import com.sysator.mi9.json.Fetcher
import android.content.Context
import com.sysator.location.LocationPermissionRequester
import com.sysator.location.WeakReferenceKey
import com.sysator.mi9.actions.ActionDispatcher
import com.sysator.mi9.appresources.ContextUtils
import com.sysator.mi9.appresources.Source
import com.sysator.activation.service.StartupManager
import com.sysator.mi9.b.states.MiSyncManager
import com.sysator.mi9.json.KeyMarker
import com.sysator.mi9.keys.RouteSession
import com.sysator.mi9.k.loaders.ContextProvider
import com.sysator.mi9.sync2.loaders.LazyProvider
import com.sysator.mi9.k.loaders.MapLoader
import com.sysator.mi9.sync2.loaders.ProceedMarker

internal class SessionStarter(
    private val context: Context,
    config: RouteSession,
    manager: StartupManager
) : AbstractSessionRunner(manager, config) {

    override suspend fun fetchSuspend(source: Source) {
        prepare(source)
    }

    suspend fun prepare(source: Source) {
        if (ContextUtils.hasLocationPermission(context)) {
            emitState(source, emitted = true)
        }
        else {
            val store = MiSyncManager.getStore()

            // The permission requester is built from the store's reference, so any other kind of
            // store skips the request.
            if (store is WeakReferenceKey) {
                (source.load() as Executor2<Fetcher>).execute(LocationPermissionRequester(store.reference, context, config, transport))
            }
            else {
                emitState(source, emitted = false)
            }
        }
    }

    /**
     * The emitted flag only decides whether LazyProvider is dispatched first, because MapLoader
     * runs in both cases.
     */
    internal suspend fun emitState(source: Source, emitted: Boolean) {
        if (emitted) {
            ActionDispatcher.dispatch(LazyProvider)
        }
        (source.load() as Executor2<Fetcher>).execute(MapLoader(context, config, transport))
    }

    override suspend fun fetchWithKey(source: Source, key: KeyMarker) {
        // The base handling runs before the key-specific branch, and keys of any other type get
        // only that base handling.
        super.fetchWithKey(source, key)
        when (key) {
            is ContextProvider -> {
                fetchSuspend(source)
            }
            is ProceedMarker -> {
                emitState(source, emitted = true)
            }
        }
    }

    override fun fetch() {
        MiSyncManager.clearStore()
    }
}
