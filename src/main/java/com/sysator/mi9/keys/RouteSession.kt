/*
 * Route data held as a Key2 keyed by timestamp, bundling a name, a duration and ten typed
 * components whose equality is defined by their own types. equals and hashCode fold every field in
 * declaration order, so two sessions match only when each component's equals agrees, and hashing
 * stays consistent only while those components keep equals and hashCode in step.
 */
package com.sysator.mi9.keys

import com.sysator.mi9.b.states.CacheConfig
import com.sysator.mi9.b.states.SessionInfo
import com.sysator.mi9.model.RetryPolicy
import com.sysator.mi9.e.state.FlagValue
import com.sysator.mi9.e.state.Settings2
import com.sysator.mi9.e.state.Snapshot
import com.sysator.mi9.e.state.StringPair
import com.sysator.mi9.keys.base.BaseFlag

class RouteSession(
    @JvmField val timestamp: Long,
    @JvmField val duration: Long,
    @JvmField val name: String,
    @JvmField val origin: StringPair,
    @JvmField val destination: BaseFlag,
    @JvmField val waypoints: Snapshot,
    @JvmField val options: FlagValue,
    @JvmField val vehicle: SessionInfo,
    @JvmField val preferences: Settings2,
    @JvmField val constraints: CacheConfig,
    @JvmField val guidance: RetryPolicy,
    @JvmField val status: Flag) : Key2() {

    /**
     * Shorter form that supplies the constant 6023 as timestamp, so every session built this way
     * reports the same getId and differs only through its other fields.
     */
    constructor(
        duration: Long,
        name: String,
        origin: StringPair,
        destination: BaseFlag,
        waypoints: Snapshot,
        options: FlagValue,
        vehicle: SessionInfo,
        preferences: Settings2,
        constraints: CacheConfig,
        guidance: RetryPolicy,
        status: Flag) : this(6023, duration, name, origin, destination, waypoints, options, vehicle, preferences, constraints, guidance, status)

    companion object : com.sysator.mi9.keys.base.FlagCompanionBase()

    override fun getId(): Long {
        return timestamp
    }

    /**
     * Each component is hashed by its own hashCode; if any component's hash can change while the
     * session is in a hash-based collection, lookups can miss it.
     */
    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + origin.hashCode()
        result = 31 * result + destination.hashCode()
        result = 31 * result + waypoints.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + vehicle.hashCode()
        result = 31 * result + preferences.hashCode()
        result = 31 * result + constraints.hashCode()
        result = 31 * result + guidance.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouteSession) return false

        if (timestamp != other.timestamp) return false
        if (duration != other.duration) return false
        if (name != other.name) return false
        if (origin != other.origin) return false
        if (destination != other.destination) return false
        if (waypoints != other.waypoints) return false
        if (options != other.options) return false
        if (vehicle != other.vehicle) return false
        if (preferences != other.preferences) return false
        if (constraints != other.constraints) return false
        if (guidance != other.guidance) return false
        if (status != other.status) return false

        return true
    }

    /**
     * Defers to Key2's toString instead of formatting the fields.
     */
    override fun toString(): String {
        return super.toString()
    }
}
