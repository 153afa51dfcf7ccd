/*
 * Collects timeouts, limits and location readings; seven of the readings stay private and leave
 * the object only as a LocationFix built by toSettings. There are two constructors: the shorter
 * one fills count and elapsed with null and forwards everything else to the full one. equals and
 * hashCode cover all fifteen fields, including the private ones, so two instances match only when
 * every reading and setting matches.
 */
package com.sysator.mi9.e.state

import com.sysator.mi9.model.LocationFix

class Settings2 {
    val visible: kotlin.Boolean
    val readTimeout: kotlin.Long
    val writeTimeout: kotlin.Long
    val connectTimeout: kotlin.Long
    /**
     * This field and the private fields after it, through elapsed, are read only by toSettings,
     * equals and hashCode.
     */
    private val timestamp: kotlin.Long
    private val accuracy: kotlin.Float
    private val heading: kotlin.Int
    private val distance: kotlin.Long
    private val duration: kotlin.Long
    /**
     * count and elapsed are nullable and stay null when the shorter constructor is used.
     */
    private val count: kotlin.Int?
    private val elapsed: kotlin.Long?
    val level: kotlin.Int
    val limit: kotlin.Long
    val window: kotlin.Long
    val ratio: kotlin.Float

    /**
     * Delegates to the full constructor with null for count and elapsed; every other argument
     * keeps its position.
     */
    constructor(
        visible: kotlin.Boolean,
        readTimeout: kotlin.Long,
        writeTimeout: kotlin.Long,
        connectTimeout: kotlin.Long,
        timestamp: kotlin.Long,
        accuracy: kotlin.Float,
        heading: kotlin.Int,
        distance: kotlin.Long,
        duration: kotlin.Long,
        level: kotlin.Int,
        limit: kotlin.Long,
        window: kotlin.Long,
        ratio: kotlin.Float,
    ) : this(
        visible,
        readTimeout,
        writeTimeout,
        connectTimeout,
        timestamp,
        accuracy,
        heading,
        distance,
        duration,
        null,
        null,
        level,
        limit,
        window,
        ratio,
    )

    constructor(
        visible: kotlin.Boolean,
        readTimeout: kotlin.Long,
        writeTimeout: kotlin.Long,
        connectTimeout: kotlin.Long,
        timestamp: kotlin.Long,
        accuracy: kotlin.Float,
        heading: kotlin.Int,
        distance: kotlin.Long,
        duration: kotlin.Long,
        count: kotlin.Int?,
        elapsed: kotlin.Long?,
        level: kotlin.Int,
        limit: kotlin.Long,
        window: kotlin.Long,
        ratio: kotlin.Float,
    ) {
        this.visible = visible
        this.readTimeout = readTimeout
        this.writeTimeout = writeTimeout
        this.connectTimeout = connectTimeout
        this.timestamp = timestamp
        this.accuracy = accuracy
        this.heading = heading
        this.distance = distance
        this.duration = duration
        this.count = count
        this.elapsed = elapsed
        this.level = level
        this.limit = limit
        this.window = window
        this.ratio = ratio
    }

    /**
     * Copies the seven private readings, in declaration order, into a new LocationFix; count and
     * elapsed may be null here.
     */
    fun toSettings(): LocationFix {
        return LocationFix(
            timestamp,
            accuracy,
            heading,
            distance,
            duration,
            count,
            elapsed,
        )
    }

    /**
     * Combines fields in declaration order with the factor 31. A null count or elapsed contributes
     * 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): kotlin.Int {
        var result = if (visible) 1 else 0
        result = 31 * result + readTimeout.hashCode()
        result = 31 * result + writeTimeout.hashCode()
        result = 31 * result + connectTimeout.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + accuracy.hashCode()
        result = 31 * result + heading
        result = 31 * result + distance.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + count.hashCode()
        result = 31 * result + elapsed.hashCode()
        result = 31 * result + level
        result = 31 * result + limit.hashCode()
        result = 31 * result + window.hashCode()
        result = 31 * result + ratio.hashCode()
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) {
            return true
        } else if (other !is Settings2) {
            return false
        }
        if (visible != other.visible) {
            return false
        }
        if (readTimeout != other.readTimeout) {
            return false
        }
        if (writeTimeout != other.writeTimeout) {
            return false
        }
        if (connectTimeout != other.connectTimeout) {
            return false
        }
        if (timestamp != other.timestamp) {
            return false
        }
        // Floats are compared with compareTo, so NaN equals NaN while 0.0f and -0.0f differ. This
        // matches the Float.hashCode used in hashCode.
        if (accuracy.compareTo(other.accuracy) != 0) {
            return false
        }
        if (heading != other.heading) {
            return false
        }
        if (distance != other.distance) {
            return false
        }
        if (duration != other.duration) {
            return false
        }
        // Nullable fields compare by value, so null equals null and a null never equals a number.
        if (count != other.count) {
            return false
        }
        if (elapsed != other.elapsed) {
            return false
        }
        if (level != other.level) {
            return false
        }
        if (limit != other.limit) {
            return false
        }
        if (window != other.window) {
            return false
        }
        if (ratio.compareTo(other.ratio) != 0) {
            return false
        }
        return true
    }

    /**
     * Returns the default identity-based string rather than listing the fields.
     */
    override fun toString(): kotlin.String {
        return super.toString()
    }
}
