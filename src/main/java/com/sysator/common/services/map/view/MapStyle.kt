/*
 * An immutable, serializable set of map display options in which every field may be null. Builder
 * creates new instances or copies an existing one, so callers can change single options without
 * mutating a shared style. Equality and hash include all four fields and treat null as a value of
 * its own.
 */
package com.sysator.common.services.map.view

import com.sysator.common.base.util.Optional
import java.io.Serializable

class MapStyle(val isNavigationStyle: Boolean? = null, val visiblePois: MapStyle.PoiVisibility? = null,
               val smokeLayerColor: Optional<Int>? = null, val viewCenterPoint: ViewCenterPoint? = null) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapStyle) return false

        val mapStyle = other as MapStyle?

        if (this.isNavigationStyle != mapStyle!!.isNavigationStyle) return false
        if (this.visiblePois != mapStyle.visiblePois) return false
        if (this.smokeLayerColor != mapStyle.smokeLayerColor) return false
        return this.viewCenterPoint == mapStyle.viewCenterPoint
    }

    override fun hashCode(): Int {
        // A null field contributes 0, so two styles with the same nulls hash alike.
        var result = if (isNavigationStyle != null) isNavigationStyle.hashCode() else 0
        result = 31 * result + if (visiblePois != null) visiblePois.hashCode() else 0
        result = 31 * result + if (smokeLayerColor != null) smokeLayerColor.hashCode() else 0
        result = 31 * result + if (viewCenterPoint != null) viewCenterPoint.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "MapStyle(isNavigationStyle=" + this.isNavigationStyle + ", visiblePois=" + this.visiblePois + ", smokeLayerColor=" + this.smokeLayerColor + ", viewCenterPoint=" + this.viewCenterPoint + ")"
    }

    enum class PoiVisibility {
        DEFAULT,
        PEDESTRIAN,
        CAR,
        NONE
    }

    /**
     * Starts with every option null. Each setter returns the builder for chaining, and build
     * snapshots the current values.
     */
    class Builder {

        private var isNavigationStyle: Boolean? = null
        private var visiblePois: MapStyle.PoiVisibility? = null
        private var smokeLayerColor: Optional<Int>? = null
        private var viewCenterPoint: ViewCenterPoint? = null

        constructor() {}

        /**
         * Copies all four fields. This is the only way a builder receives a viewCenterPoint.
         */
        constructor(mapStyle: MapStyle) {
            isNavigationStyle = mapStyle.isNavigationStyle
            visiblePois = mapStyle.visiblePois
            smokeLayerColor = mapStyle.smokeLayerColor
            viewCenterPoint = mapStyle.viewCenterPoint
        }

        fun navigationStyle(negativeOnRed: Boolean): MapStyle.Builder {
            isNavigationStyle = negativeOnRed
            return this
        }

        fun visiblePois(poiVisibility: MapStyle.PoiVisibility): MapStyle.Builder {
            visiblePois = poiVisibility
            return this
        }

        /**
         * Wraps the given color in Optional.of. Fields left unset stay null rather than empty.
         */
        fun smokeLayerColor(color: Int): MapStyle.Builder {
            smokeLayerColor = Optional.of(color)
            return this
        }

        fun build(): MapStyle {
            return MapStyle(isNavigationStyle, visiblePois, smokeLayerColor, viewCenterPoint)
        }
    }

}
