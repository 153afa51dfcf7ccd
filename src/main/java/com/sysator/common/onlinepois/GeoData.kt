/*
 * Gson model of a place's coordinates: the display pair is non-null, while either routable
 * coordinate may be null.
 */
package com.sysator.common.onlinepois

import com.google.gson.annotations.SerializedName

data class GeoData(@SerializedName("display_latitude") var mapLatitude: Float,
                   @SerializedName("display_longitude") var mapLongitude: Float,
                   @SerializedName("routable_latitude") var routingLatitude: Float?,
                   @SerializedName("routable_longitude") var routingLongitude: Float?
)
