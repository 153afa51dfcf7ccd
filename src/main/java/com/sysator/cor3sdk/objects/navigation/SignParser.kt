/*
 * Turns one JSON guidance description into a Route. createGuidance reads the color_info object
 * into a Route.ColorInfo, then hands each entry of the data array to parseElement, which builds
 * one Route.RouteStep per entry. Enum-valued fields are resolved by comparing JSON text against a
 * fixed key for each enum constant, falling back to NONE or LOCAL when nothing matches. Scalar
 * fields are read with explicit fallback values, so a sparse entry still yields a step.
 */
package com.sysator.cor3sdk.objects.navigation

import android.graphics.Color
import com.sysator.cor3sdk.format.JsonObject2
import com.sysator.cor3sdk.objects.maneuver.Route

internal class SignParser : GuidanceSource {

    override fun createGuidance(name: String, d: JsonObject2): Route {
        val colorInfo = d.getObject("color_info")!!

        val countryCode = colorInfo.getInt("country_code", 0)
        val resourceId = colorInfo.getInt("resource_id", 0)
        // With the color keys absent the sign falls back to white with black text and a black
        // border.
        val backgroundColor = colorInfo.getIntOr("background_color", Color.WHITE)
        val textColor = colorInfo.getIntOr("text_color", Color.BLACK)
        val borderColor = colorInfo.getIntOr("border_color", Color.BLACK)
        // Each constant's toString() is compared with the stored string, re-read for every
        // constant; the lookup default is LOCAL's name, and an unrecognised string also ends in
        // LOCAL through the elvis.
        val classification = Route.ColorInfo.Classification.values().find {
            it.toString() == colorInfo.getStringOr("classification", Route.ColorInfo.Classification.LOCAL.name)
        } ?: Route.ColorInfo.Classification.LOCAL

        val colorInfo2 = Route.ColorInfo(
            countryCode,
            resourceId,
            backgroundColor,
            textColor,
            borderColor,
            classification
        )

        // Every element of data must be a JSON object, or the cast throws ClassCastException and
        // no Route is built; steps keep the array's order.
        val data = d.getArray("data")!!.map {
            parseElement(it as JsonObject2)
        }

        return Route(name, colorInfo2, data)
    }

    private fun parseElement(d: JsonObject2): Route.RouteStep {
        // The destination type is the first constant, in the enum's declaration order, whose key
        // yields a non-null string; NONE is skipped in the search so it is only the fallback. If
        // an element carries both ExitNumber and StreetName, whichever constant is declared
        // earlier wins.
        val destinationType = Route.RouteStep.DestinationType.values().find { type ->
            if (type == Route.RouteStep.DestinationType.NONE) {
                false
            } else
                d.getString(when (type) {
                    // Unreachable because NONE returns false above; it only keeps the when
                    // exhaustive.
                    Route.RouteStep.DestinationType.NONE -> ""
                Route.RouteStep.DestinationType.NAMED_PLACE -> "NamedPlace"
                Route.RouteStep.DestinationType.OTHER_DESTINATIONS -> "OtherDestinations"
                Route.RouteStep.DestinationType.EXIT_NUMBER -> "ExitNumber"
                Route.RouteStep.DestinationType.EXIT_NAME -> "ExitName"
                Route.RouteStep.DestinationType.STREET_NAME -> "StreetName"
                }) != null
        } ?: Route.RouteStep.DestinationType.NONE

        // The constant-to-key mapping is repeated here to fetch the text, so it must stay
        // identical to the one above or a detected type would read a different key and end as an
        // empty string.
        val destinationText = if (destinationType == Route.RouteStep.DestinationType.NONE)
            ""
        else
            d.getString(when (destinationType) {
                Route.RouteStep.DestinationType.NONE -> ""
                Route.RouteStep.DestinationType.NAMED_PLACE -> "NamedPlace"
                Route.RouteStep.DestinationType.OTHER_DESTINATIONS -> "OtherDestinations"
                Route.RouteStep.DestinationType.EXIT_NUMBER -> "ExitNumber"
                Route.RouteStep.DestinationType.EXIT_NAME -> "ExitName"
                Route.RouteStep.DestinationType.STREET_NAME -> "StreetName"
            }) ?: ""

        val row = d.getInt("row", 0)
        val col = d.getInt("col", 0)
        // A missing connection reads as the empty string, which matches NONE; an unknown value
        // matches no constant and also falls back to NONE.
        val connectionType = Route.RouteStep.ConnectionType.values().find { type ->
            d.getStringOr("connection", "") ==
                    when (type) {
                        Route.RouteStep.ConnectionType.NONE -> ""
                        Route.RouteStep.ConnectionType.TOWARDS -> "TOWARDS"
                        Route.RouteStep.ConnectionType.BRANCH -> "BRANCH"
                        Route.RouteStep.ConnectionType.EXIT -> "EXIT"
                    }
        } ?: Route.RouteStep.ConnectionType.NONE

        // Matching is exact and case-sensitive: "WEST" gives WEST, while "west" or an absent key
        // gives NONE.
        val directional = Route.RouteStep.Direction.values().find { type ->
            d.getStringOr("directional", "") ==
                    when (type) {
                        Route.RouteStep.Direction.NONE -> ""
                        Route.RouteStep.Direction.NORTH -> "NORTH"
                        Route.RouteStep.Direction.EAST -> "EAST"
                        Route.RouteStep.Direction.SOUTH -> "SOUTH"
                        Route.RouteStep.Direction.WEST -> "WEST"
                    }
        } ?: Route.RouteStep.Direction.NONE

        val ambiguous = d.getBooleanValue("ambiguous")
        // A missing language_priority defaults to 1000.
        val languagePriority = d.getInt("language_priority", 1000)

        // The route-number fields are read for every element regardless of the destination type.
        val routeNumberShieldId = d.getInt("RouteNumberShieldId", 0)
        val routeNumberShieldPriority = d.getLong("RouteNumberShieldPriority")
        val routeNumber = d.getStringOr("RouteNumber", "")
        val routeShieldNumber = d.getStringOr("RouteShieldNumber", "")
        val routeName = d.getStringOr("RouteName", "")
        val extendedRouteName = d.getStringOr("ExtendedRouteName", "")
        val pictogram = d.getInt("Pictogram", 0)

        val step = Route.RouteStep(
            row = row, col = col,
            connectionType = connectionType,
            directional = directional,
            ambiguous = ambiguous,
            languagePriority = languagePriority,
            destinationType = destinationType,
            destinationText = destinationText,
            routeNumberShieldId = routeNumberShieldId,
            routeNumberShieldPriority = routeNumberShieldPriority,
            routeNumber = routeNumber,
            routeShieldNumber = routeShieldNumber,
            routeName = routeName,
            extendedRouteName = extendedRouteName,
            pictogram = pictogram

        )

        return step
    }
}
