/*
 * Declares the flags a map overlay accepts and the two calls that take them. setFlags takes any
 * number of flags in one call. addOverlay places data in a screen rectangle using a camera
 * animation type. Each flag is a data class with a single payload.
 */
package com.sysator.cor3sdk.objects.map

import android.graphics.Rect
import com.sysator.cor3sdk.format.Scoped

interface MapOverlayListener : Scoped {
    /**
     * Sealed, so a when over MapFlag can cover every flag without an else branch.
     */
    sealed class MapFlag {
        data class VisibleFlag(@JvmField val value: Boolean) : MapFlag() {
            /**
             * Each toString drops the Flag suffix, so VisibleFlag(true) prints
             * Visible(value=true). CustomDestinationFlag is the one exception and keeps the
             * suffix.
             */
            override fun toString() = "Visible(value=$value)"
        }

        data class InstructionsVisibleFlag(@JvmField val value: Boolean) : MapFlag() {
            override fun toString() = "InstructionsVisible(value=$value)"
        }

        data class InstructionPreviewFlag(@JvmField val value: Boolean) : MapFlag() {
            override fun toString() = "InstructionPreview(value=$value)"
        }

        data class FlagsVisibleFlag(@JvmField val value: Boolean) : MapFlag() {
            override fun toString() = "FlagsVisible(value=$value)"
        }

        data class ActiveFlag(@JvmField val value: Boolean) : MapFlag() {
            override fun toString() = "Active(value=$value)"
        }

        /**
         * The last three flags hold var values with defaults, so they can be built empty and
         * filled in later. Changing a value also changes equals and hashCode.
         */
        data class CustomRouteColorFlag(@JvmField var value: Int = 0) : MapFlag() {
            override fun toString() = "CustomRouteColor(value=$value)"
        }

        data class EnableCustomRouteColorFlag(@JvmField var value: Boolean = false) : MapFlag() {
            override fun toString() = "EnableCustomRouteColor(value=$value)"
        }

        data class CustomDestinationFlag(@JvmField var textureId: String? = null) : MapFlag() {
            override fun toString() = "CustomDestinationFlag(textureId=$textureId)"
        }
    }

    fun setFlags(vararg flags: MapFlag)
    fun addOverlay(data: String, area: Rect, animationType: CameraController.AnimationType)
}
