/*
 * Holds a street's name, optional route type and shield number as one Serializable value.
 */
package com.sysator.common.services.navigation.state

import java.io.Serializable

data class StreetInfo(val name: String,
                      private val houseNumberId: String,
                      val routeType: Int?,
                      val shieldNumber: String)

  : Serializable
