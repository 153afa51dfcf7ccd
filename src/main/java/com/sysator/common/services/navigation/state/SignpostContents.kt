/*
 * Holds one signpost's exit number, text, side and road shields. Shields and their bitmaps are
 * added later through withShields and withBitmap, which return copies instead of changing the
 * object.
 */
package com.sysator.common.services.navigation.state

import android.graphics.Bitmap
import com.sysator.cor3sdk.objects.maneuver.Maneuver
import com.sysator.cor3sdk.objects.maneuver.Route
import java.io.Serializable
import kotlin.jvm.Transient

data class SignpostContents(val id: String,
                            private val colorInfo: Route.ColorInfo,
                            val exitNumber: String,
                            val signpostText: String,
                            val shields: List<SignpostContents.Shield>,
                            val direction: Maneuver.Side,
                            private val displayTowards: String)
  : Serializable {

  fun withShields(shields: List<Shield>): SignpostContents = copy(shields = shields)

  data class Shield(val shieldId: Int,
                    val routeNumber: String,
                    val routeShieldNumber: String,
                    private val directional: Route.RouteStep.Direction,
                    @Transient val bitmap: Bitmap? = null)
    : Serializable {

    fun withBitmap(bitmap: Bitmap?): Shield = copy(bitmap = bitmap)
  }
}
