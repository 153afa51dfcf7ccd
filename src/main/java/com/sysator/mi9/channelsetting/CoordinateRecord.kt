/*
 * Stores one coordinate sample with its identifiers, its position, optional motion readings and a
 * formatted time string.
 */
package com.sysator.mi9.channelsetting

import com.sysator.mi9.i.model.adapter.EmptyObject
import com.sysator.mi9.wifi.account.DateFormatter

/**
 * Latitude and longitude are not range-checked here, and each nullable reading may be absent.
 */
data class CoordinateRecord(@JvmField var pointId: Long,
                            @JvmField var sequence: Long,
                            @JvmField var createdAt: Long,
                            @JvmField var latitude: Double,
                            @JvmField var longitude: Double,
                            @JvmField var label: String?,
                            @JvmField var altitude: Double?,
                            @JvmField var accuracy: Float?,
                            @JvmField var bearing: Float?,
                            @JvmField var speed: Float?,
                            @JvmField var heading: Float?,
                            @JvmField var formattedTime: String?,
                            ) : EmptyObject() {
    /**
     * All-default constructor: zeros for ids, times and coordinates, and null for every optional
     * reading.
     */
    constructor() : this(0, 0, 0, 0.0, 0.0,
            null, null, null, null, null, null, null )

    /**
     * Takes every field except formattedTime and derives it by passing sequence, not createdAt, to
     * DateFormatter.formatTimestamp.
     */
    constructor(pointId: Long, sequence: Long, createdAt: Long, latitude: Double, longitude: Double, label: String?, altitude: Double?, accuracy: Float?, bearing: Float?, speed: Float?, heading: Float?) :
            this(pointId, sequence, createdAt, latitude, longitude, label, altitude, accuracy, bearing, speed, heading, DateFormatter.formatTimestamp(sequence))

    /** Keeps the inherited representation instead of the generated one. */
    override fun toString(): String = super.toString()
}
