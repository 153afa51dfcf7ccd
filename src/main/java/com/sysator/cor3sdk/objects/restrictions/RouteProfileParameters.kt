/*
 * Holds optional route-planning choices and vehicle limits. Every field defaults to null, so a
 * caller names only the ones it sets. Each nested enum carries a label string that differs from
 * its constant name; for example, RV_CAR has the label "RvCar". A second constructor takes the six
 * most common options and fills every other field with null.
 */
package com.sysator.cor3sdk.objects.restrictions

data class RouteProfileParameters constructor (
    @JvmField val mode: RouteMode? = null,
    @JvmField val transportation: TransportationType? = null,
    @JvmField val allowTolls: Boolean? = null,
    @JvmField val allowMotorways: Boolean? = null,
    @JvmField val allowFerries: Boolean? = null,
    @JvmField val allowUnpaved: Boolean? = null,
    @JvmField val allowTunnels: Boolean? = null,
    @JvmField val allowCountryCrossing: Boolean? = null,
    @JvmField val allowSmallRoads: Boolean? = null,
    @JvmField val allowUTurns: Boolean? = null,
    @JvmField val allowFreeways: FeatureOption? = null,
    @JvmField val useTraffic: Boolean? = null,
    @JvmField val weightKg: Float? = null,
    @JvmField val height: Float? = null,
    @JvmField val width: Float? = null,
    @JvmField val trailerLength: Float? = null,
    @JvmField val numTrailers: Int? = null,
    @JvmField val numAxles: Int? = null,
    @JvmField val propaneBottleSizeKg: Float? = null,
    @JvmField val numPropaneBottles: Int? = null,
    @JvmField val hazmat: HazmatClass? = null,
    @JvmField val useTurnCosts: Boolean? = null
) {
    /**
     * Vehicle kinds. Code that needs the string form reads label, not name.
     */
    enum class TransportationType(@JvmField val label: String) {
        CAR("Car"),
        TRUCK("Truck"),
        RV("Rv"),
        RV_CAR("RvCar"),
        BUS("Bus");
    }

    enum class RouteMode(@JvmField val label: String) {
        FASTEST("Fastest"),
        PEDESTRIAN("Pedestrian"),
        SHORTEST("Shortest");
    }

    /**
     * Classes of hazardous load for the hazmat field. NONE is a value of its own, apart from
     * leaving hazmat null.
     */
    enum class HazmatClass(@JvmField val label: String) {
        NONE("None"),
        EXPLOSIVE("Explosive"),
        GAS("Gas"),
        FLAMMABLE_LIQUID("FlammableLiquid"),
        FLAMMABLE_SOLID("FlammableSolid"),
        OXIDIZER("Oxidizer"),
        POISON("Poison"),
        RADIOACTIVE("Radioactive"),
        CORROSIVE("Corrosive"),
        PIH("Pih"),
        OTHER("Other")
    }

    /**
     * A three-way choice used by allowFreeways in place of a Boolean, so a route can prefer
     * freeways as well as allow or avoid them.
     */
    enum class FeatureOption(@JvmField val label: String) {
        ALLOW("Allow"),
        AVOID("Avoid"),
        PREFER("Prefer");
    }

    /**
     * Gives the same object as calling the primary constructor with these six named arguments. The
     * other sixteen fields are set to null explicitly, so the result equals one built with
     * defaults.
     */
    constructor(
        mode: RouteMode?,
        transportation: TransportationType?,
        allowTolls: Boolean?,
        allowMotorways: Boolean?,
        allowFerries: Boolean?,
        useTraffic: Boolean?
    ) : this(
        mode = mode,
        transportation = transportation,
        allowTolls = allowTolls,
        allowMotorways = allowMotorways,
        allowFerries = allowFerries,
        useTraffic = useTraffic,
        allowUnpaved = null,
        allowTunnels = null,
        allowCountryCrossing = null,
        allowSmallRoads = null,
        allowUTurns = null,
        allowFreeways = null,
        weightKg = null,
        height = null,
        width = null,
        trailerLength = null,
        numTrailers = null,
        numAxles = null,
        propaneBottleSizeKg = null,
        numPropaneBottles = null,
        hazmat = null,
        useTurnCosts = null
    )
}
