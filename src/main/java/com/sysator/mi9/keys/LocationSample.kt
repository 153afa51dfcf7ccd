/*
 * Immutable location fix used as a Key2 keyed by timestamp, with value equality over every field.
 * The secondary constructor fixes timestamp at 0, so all samples built through it share getId 0
 * and are told apart only by equals. Altitude and the Float readings may be null.
 */
package com.sysator.mi9.keys

import java.util.Objects

class LocationSample(
    @JvmField val timestamp: Long,
    @JvmField val elapsedTime: Long,
    @JvmField val uptime: Long,
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    @JvmField val provider: String,
    @JvmField val altitude: Double?,
    @JvmField val accuracy: Float?,
    @JvmField val speed: Float?,
    @JvmField val bearing: Float?,
    @JvmField val verticalAccuracy: Float?) : Key2() {

    /**
     * Omits timestamp and passes 0 for it; every other argument maps to the primary constructor in
     * the same order.
     */
    constructor(
        elapsedTime: Long,
        uptime: Long,
        latitude: Double,
        longitude: Double,
        provider: String,
        altitude: Double?,
        accuracy: Float?,
        speed: Float?,
        bearing: Float?,
        verticalAccuracy: Float?) : this(0, elapsedTime, uptime, latitude, longitude, provider, altitude, accuracy, speed, bearing, verticalAccuracy)

    companion object : GroupBase()

    override fun getId(): Long {
        return timestamp
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + elapsedTime.hashCode()
        result = 31 * result + uptime.hashCode()
        // Double.hashCode works on the bit pattern, matching the boxed equality used in equals, so
        // NaN samples hash consistently and 0.0 and -0.0 hash apart.
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + provider.hashCode()
        // Null and 0.0 both contribute 0 here, so a null altitude and an altitude of 0.0 hash
        // alike, but equals still tells them apart.
        result = 31 * result + (altitude?.hashCode() ?: 0)
        result = 31 * result + (accuracy?.hashCode() ?: 0)
        result = 31 * result + (speed?.hashCode() ?: 0)
        result = 31 * result + (bearing?.hashCode() ?: 0)
        result = 31 * result + (verticalAccuracy?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationSample) return false

        if (timestamp != other.timestamp) return false
        if (elapsedTime != other.elapsedTime) return false
        if (uptime != other.uptime) return false
        // Boxed equality, so NaN matches NaN and 0.0 differs from -0.0
        if (!Objects.equals(latitude, other.latitude)) return false
        if (!Objects.equals(longitude, other.longitude)) return false
        if (provider != other.provider) return false
        if (!Objects.equals(altitude, other.altitude)) return false
        if (!Objects.equals(accuracy, other.accuracy)) return false
        if (!Objects.equals(speed, other.speed)) return false
        if (!Objects.equals(bearing, other.bearing)) return false
        if (!Objects.equals(verticalAccuracy, other.verticalAccuracy)) return false

        return true
    }

    override fun toString(): String {
        return super.toString()
    }
}
