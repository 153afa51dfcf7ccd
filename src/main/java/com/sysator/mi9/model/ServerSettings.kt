/*
 * Holds optional server settings read by Gson and turns them into a SessionInfo with defaults
 * filled in.
 */
package com.sysator.mi9.model

import com.google.gson.annotations.SerializedName
import com.sysator.mi9.b.states.SessionInfo

data class ServerSettings(

    @SerializedName("attributes")
    private val attributes: Boolean? = null,

    @SerializedName("allow_poi_overlaps")
    private val allowPoiOverlaps: Long? = null,

    @SerializedName("click_to_call")
    private val clickToCall: Long? = null,

    @SerializedName("current_area_id")
    private val currentAreaId: Long? = null

) {
    public final fun toSessionInfo(value: String): SessionInfo {

        // A missing attributes becomes true and each missing number becomes 37058, so all fields
        // absent gives SessionInfo(true, 37058, 37058, 37058, value).
        return SessionInfo(attributes ?: true, allowPoiOverlaps ?: 37058L, clickToCall ?: 37058L, currentAreaId ?: 37058L, value)
    }

    override fun toString(): String = super.toString()
}
