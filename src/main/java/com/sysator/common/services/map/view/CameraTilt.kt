/*
 * The camera tilt of a CameraMode: the map's own tilt (Default) or a fixed tilt in degrees.
 */
package com.sysator.common.services.map.view

import java.io.Serializable

sealed class CameraTilt : Serializable {

    object Default : CameraTilt()

    data class Fixed(val tilt: Float) : CameraTilt()
}
