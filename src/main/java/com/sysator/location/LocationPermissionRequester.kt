/*
 * Session runner that asks for fine location permission and then starts a location load.
 * requestLocation asks through a weakly held activity on Android M and later, then loads.
 * fetchWithKey runs the base handling first and, for a FetchLocationKey, loads again after
 * dispatching a start event.
 */
package com.sysator.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import com.sysator.activation.service.StartupManager
import com.sysator.mi9.json.KeyMarker
import com.sysator.mi9.appresources.Source
import com.sysator.mi9.keys.RouteSession
import com.sysator.mi9.sync2.AbstractSessionRunner
import com.sysator.mi9.sync2.loaders.ActivityMissingEvent
import com.sysator.mi9.sync2.loaders.FetchLocationKey
import com.sysator.mi9.sync2.loaders.FetchStartedEvent
import com.sysator.mi9.k.loaders.MapLoader
import com.sysator.mi9.actions.ActionDispatcher
import java.lang.ref.WeakReference

class LocationPermissionRequester(
    private val activityRef: WeakReference<Activity>,
    private val context: Context,
    trip: RouteSession,
    startup: StartupManager
) :
    AbstractSessionRunner(startup, trip) {
    override suspend fun requestLocation(source: Source) {
        // Runtime permission requests exist only from API 23, so older devices skip straight to
        // the load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The activity is held weakly so this runner does not keep it alive; if it is gone, an
            // ActivityMissingEvent is dispatched and nothing is loaded.
            val activity = activityRef.get()
            if (activity == null) {
                ActionDispatcher.dispatch(ActivityMissingEvent)
                return
            }
            activity.requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                78
            )
        }
        fetchLocation(source, false)
    }

    private suspend fun fetchLocation(source: Source, requestPermission: Boolean) {
        if (requestPermission) {
            ActionDispatcher.dispatch(FetchStartedEvent)
        }
        val executor = source.load()
        val mapLoader = MapLoader(context, config, session)
        executor.execute(mapLoader)
    }

    override suspend fun fetchWithKey(source: Source, key: KeyMarker) {
        super.fetchWithKey(source, key)
        if (key is FetchLocationKey) {
            fetchLocation(source, true)
        }
    }
}
