/*
 * Describes a camera pose in which any null field is unset; instances are immutable and
 * Java-serializable.
 */
package com.sysator.cor3sdk.objects.map

import com.sysator.cor3sdk.format.Coordinate
import java.io.Serializable

data class CameraAttributes(

    public val coordinate: Coordinate? = null,

    public val rotation: Float? = null,

    public val tilt: Float? = null,

    public val zoom: Float? = null

) : Serializable {

    public companion object {

        @JvmField
        public val EMPTY: CameraAttributes = CameraAttributes()

        /**
         * Zeroes rotation and tilt while keeping coordinate and zoom null, unlike EMPTY's all-null
         * fields.
         */
        @JvmField
        public val DEFAULT: CameraAttributes = CameraAttributes(
            rotation = 0.0f,
            tilt = 0.0f
        )

    }

}
