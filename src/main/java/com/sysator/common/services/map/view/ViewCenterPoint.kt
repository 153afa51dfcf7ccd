/*
 * A value describing where the view center sits, as fractions of the view plus an optional
 * displacement. Equality and hash compare all three fields, with floats handled bit-exactly.
 */
package com.sysator.common.services.map.view

import com.sysator.cor3sdk.objects.map.CameraController

class ViewCenterPoint {

    val centerPercentageX: Float = 0.5f
    val centerPercentageY: Float = 0.7f
    val displacement: CameraController.Displacement? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewCenterPoint) return false

        val that = other as ViewCenterPoint?

        if (java.lang.Float.compare(that!!.centerPercentageX, this.centerPercentageX) != 0) return false
        // When this displacement is set, the two are equal only if the displacements are equal.
        // When it is null, the other displacement must be null too.
        return if (java.lang.Float.compare(that.centerPercentageY, this.centerPercentageY) != 0) false else !if (this.displacement != null)
            this.displacement != that.displacement
        else
            that.displacement != null

    }

    override fun hashCode(): Int {
        // floatToIntBits follows the same rules as Float.compare in equals, so equal instances
        // hash the same.
        var result = java.lang.Float.floatToIntBits(centerPercentageX)
        result = 31 * result + java.lang.Float.floatToIntBits(centerPercentageY)
        result = 31 * result + if (this.displacement != null) this.displacement!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "ViewCenterPoint(centerPercentageX=" + this.centerPercentageX + ", centerPercentageY=" + this.centerPercentageY + ", displacement=" + this.displacement + ")"
    }
}
