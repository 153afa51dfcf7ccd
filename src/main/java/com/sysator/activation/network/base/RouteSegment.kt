/*
 * Turns the optional segment attributes flag into a BaseFlag that defaults to enabled.
 */
package com.sysator.activation.network.base

import com.google.gson.annotations.SerializedName
import com.sysator.mi9.keys.base.BaseFlag

data class RouteSegment(
    @SerializedName("attributes") private val attributes: Boolean? = null
) {
    fun toOptions(): BaseFlag {
        // Only an explicit false yields BaseFlag(false); a null or absent value yields true.
        return BaseFlag(attributes == null || attributes)
    }

    override fun toString(): String = super.toString()
}
