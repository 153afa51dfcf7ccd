/*
 * Holds optional route-planning choices and vehicle limits. Every field defaults to null, so a
 * caller names only the ones it sets. Each nested enum carries a label string that differs from
 * its constant name; for example, RV_CAR has the label "RvCar". A second constructor takes the six
 * most common options and fills every other field with null.
 */
package com.sysator.cor3sdk.objects.restrictions

data class RouteProfileParameters constructor (
    val mode: RouteMode? = null,
    val transportation: TransportationType? = null,
    val allowTolls: Boolean? = null,
    val allowMotorways: Boolean? = null,
    val allowFerries: Boolean? = null,
    val allowUnpaved: Boolean? = null,
    val allowTunnels: Boolean? = null,
    val allowCountryCrossing: Boolean? = null,
    val allowSmallRoads: Boolean? = null,
    val allowUTurns: Boolean? = null,
    val allowFreeways: FeatureOption? = null,
    val useTraffic: Boolean? = null,
    val weightKg: Float? = null,
    val height: Float? = null,
    val width: Float? = null,
    val trailerLength: Float? = null,
    val numTrailers: Int? = null,
    val numAxles: Int? = null,
    val propaneBottleSizeKg: Float? = null,
    val numPropaneBottles: Int? = null,
    val hazmat: HazmatClass? = null,
    val useTurnCosts: Boolean? = null
) {
    /**
     * Vehicle kinds. Code that needs the string form reads label, not name.
     */
    enum class TransportationType(val label: String) {
        CAR("Car"),
        TRUCK("Truck"),
        RV("Rv"),
        RV_CAR("RvCar"),
        BUS("Bus");
    }

    enum class RouteMode(val label: String) {
        FASTEST("Fastest"),
        PEDESTRIAN("Pedestrian"),
        SHORTEST("Shortest");
    }

    /**
     * Classes of hazardous load for the hazmat field. NONE is a value of its own, apart from
     * leaving hazmat null.
     */
    enum class HazmatClass(val label: String) {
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
    enum class FeatureOption(val label: String) {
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
