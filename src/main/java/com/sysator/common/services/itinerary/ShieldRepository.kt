/*
 * Signposts with road shields for the guidance screens: loadRoute reads a maneuver's signpost from
 * the engine and draws its shields as bitmaps; clear (called first) empties the shield cache.
 */
package com.sysator.common.services.itinerary

import android.graphics.Bitmap
import com.sysator.common.services.navigation.state.Maneuver
import com.sysator.common.services.navigation.state.SignpostContents
import io.reactivex.Single

interface ShieldRepository {

    fun clear()

    fun exportShield(shieldId: Int, routeNumber: String, routeShieldNumber: String, size: Int): Single<Bitmap>

    fun loadRoute(routeId: String, maneuver: Maneuver, displayTowards: String, size: Int): Single<SignpostContents>
}
