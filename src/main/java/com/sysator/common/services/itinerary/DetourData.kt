/*
 * A serializable holder for detour inputs, each kept as a set that is empty by default.
 */
package com.sysator.common.services.itinerary

import com.sysator.common.services.location.GeoPoint
import java.io.Serializable

data class DetourData(
  val states: Set<Any> = emptySet(),
  val roads: Set<GeoPoint> = emptySet(),
  val areas: Set<List<GeoPoint>> = emptySet(),
  val edgeIds: Set<String> = emptySet(),
  val borderNodeIds: Set<String> = emptySet()) : Serializable
