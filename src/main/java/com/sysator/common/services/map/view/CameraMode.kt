/*
 * An immutable, serializable value holding two automatic camera flags plus a zoom and a tilt.
 * Equality and hash cover all four fields, so instances with the same settings work
 * interchangeably as map keys.
 */
package com.sysator.common.services.map.view

import java.io.Serializable

class CameraMode(val autoPosition: Boolean, val autoRotation: Boolean,
                 val cameraZoom: ZoomLevel, val cameraTilt: CameraTilt) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraMode) return false

        val that = other as CameraMode?

        if (this.autoPosition != that!!.autoPosition) return false
        if (this.autoRotation != that.autoRotation) return false
        return this.cameraZoom == that.cameraZoom && this.cameraTilt == that.cameraTilt
    }

    override fun hashCode(): Int {
        // The hash is built field by field with 31 as the multiplier. For autoPosition true and
        // autoRotation false, the result is 1, then 31*1+0 = 31, before the zoom and tilt hashes
        // are mixed in.
        var result = if (this.autoPosition) 1 else 0
        result = 31 * result + if (this.autoRotation) 1 else 0
        result = 31 * result + this.cameraZoom.hashCode()
        result = 31 * result + this.cameraTilt.hashCode()
        return result
    }

    override fun toString(): String {
        return "CameraMode(autoPosition=" + this.autoPosition + ", autoRotation=" + this.autoRotation + ", cameraZoom=" + this.cameraZoom + ", cameraTilt=" + this.cameraTilt + ")"
    }

    companion object {
        /**
         * Exposed to Java callers as a static field rather than through a companion getter.
         */
        @JvmField
        val DEFAULT = CameraMode(false, false, ZoomLevel.Off.instance, CameraTilt.Default)
    }
}
