/*
 * Describes how a route should be computed: the optimisation mode, the vehicle with its size and
 * cargo limits, which road kinds are allowed, and detour and permanent-avoid data. Instances are
 * immutable, so changes go through copy, as withAllows does, and the whole object is Serializable
 * so it can be stored or passed as one value.
 */
package com.sysator.common.services.navigation.state

import com.sysator.common.services.itinerary.DetourData
import java.io.Serializable

/**
 * Every field after vehicleType defaults to null or an empty object, so callers set only what
 * applies. The pedestrian property is declared in the body, so each copy recomputes it, but it is
 * left out of equals, hashCode and toString.
 */
data class RouteOptions(val mode: RouteMode,
                        val vehicleType: VehicleType,
                        val allows: Allows = Allows(),
                        val useTraffic: Boolean? = null,
                        val weight: Double? = null,
                        val height: Double? = null,
                        val width: Double? = null,
                        val length: Double? = null,
                        val numAxles: Int? = null,
                        val hazmat: HazmatClass? = null,
                        val rvType: RvType? = null,
                        val numTrailers: Int? = null,
                        val numPropaneBottles: Int? = null,
                        val propaneBottleSize: Double? = null,
                        val detourData: DetourData = DetourData(),
                        val permanentAvoidData: DetourData = DetourData())

  : Serializable {

    /** RouteOptions property for fast `vehicleType == VehicleType.PEDESTRIAN` checks */
    val pedestrian: Boolean = vehicleType == VehicleType.PEDESTRIAN

    /** Returns copy of RouteOptions with changed [Allows] */
    fun withAllows(allows: Allows) = copy(allows = allows)

  /**
   * withAllows replaces this whole object, so any flag not set in the new Allows becomes null
   * instead of keeping its old value.
   */
  data class Allows(val ferries: Boolean? = null,
                    val motorways: Boolean? = null,
                    val tolls: Boolean? = null,
                    val unpaved: Boolean? = null,
                    val tunnels: Boolean? = null,
                    val countryCrossing: Boolean? = null,
                    val smallRoads: Boolean? = null,
                    val uTurns: Boolean? = null,
                    val freeways: Boolean? = null)
    : Serializable

  enum class RouteMode {
    FASTEST,
    SHORTEST
  }

  enum class VehicleType {
    TRUCK,
    RV,
    CAR,
    BUS,
    CAR_LIGHT_TRUCK,
    PEDESTRIAN
  }

  enum class RvType {
    CLASS_A,
    CLASS_A_TAG_AXLE,
    CLASS_B,
    CLASS_C,
    CLASS_C_SUPER,
    FIFTH_WHEEL,
    HYBRID_TRAILER,
    POP_UP_TRAILER,
    TOY_HAULER_TRAILER,
    TRAVEL_TRAILER,
    RV_CAMPER
  }

  /**
   * Represents classes of hazardous materials
   */
  enum class HazmatClass {

    /**
     * An explicit value, distinct from hazmat being null, which is the default.
     */
    NONE,
    /** Class 1 */
    EXPLOSIVES,
    /** Class 2 */
    GASES,
    /** Class 3 */
    FLAMMABLE_LIQUIDS,
    /** Class 4 */
    FLAMMABLE_SOLIDS,
    /** Class 5 */
    OXIDIZERS,
    /** Class 6 */
    POISON,
    /** Class 7 */
    RADIOACTIVE,
    /** Class 8 */
    CORROSIVES,
    PIH,
    /** Class 9 */
    OTHER
  }
}
