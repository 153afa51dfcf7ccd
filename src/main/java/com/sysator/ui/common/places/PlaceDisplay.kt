/*
 * Chooses icons, map markers and display text for a SearchResult. Every method checks home and
 * work favourites first, and these beat every other rule. After that, the result's accuracy picks
 * the icon, and a label marker is used only for FOURSQUARE and ADS_POI results that carry a label.
 * getDisplayName builds on getBaseName, and getSafeDisplayName adds a name check in front of it.
 */
package com.sysator.ui.common.places

import android.text.TextUtils
import com.melvolor.karta.gps.es.R
import com.sysator.app.Application
import com.sysator.common.services.address.IconProvider
import com.sysator.common.services.location.Accuracy
import com.sysator.common.services.location.FavoriteType
import com.sysator.common.services.location.MarkerIcon
import com.sysator.common.services.location.SearchResult
import com.sysator.util.text.StringUtils
import java.util.Locale

object PlaceDisplay {

    @JvmStatic
    fun getPoiIconRes(searchResult: SearchResult): Int {
        return IconProvider.getInstance().getIconRes(searchResult.poiCategoryId, getPlaceEmptyStateRes(searchResult.accuracy))
    }

    @JvmStatic
    fun getMarkerIcon(searchResult: SearchResult): MarkerIcon {
        val hasLabel = !searchResult.label.isNullOrEmpty()

        // Every branch below except POI starts from this accuracy-based builder. So a FOURSQUARE
        // or ADS_POI result without a label, or any other accuracy, ends up with the plain
        // fallback icon.
        val fallbackMarker = getPlaceIconRes(searchResult.accuracy)
        var markerIcon = MarkerIcon.Builder(fallbackMarker)
        when {
            // Favourites return at once with a fixed drawable, so a home result that is also a POI
            // never shows its category icon or label.
            searchResult.favoriteType === FavoriteType.HOME -> return MarkerIcon.Builder(R.drawable.ic_home).build()
            searchResult.favoriteType === FavoriteType.WORK -> return MarkerIcon.Builder(R.drawable.ic_case).build()
            // POI replaces the builder entirely, so the fallback icon gives way to the category
            // icon.
            searchResult.accuracy === Accuracy.POI ->
                markerIcon = MarkerIcon.Builder(IconProvider.getInstance().getPoiIconRes(searchResult.poiCategoryId))
            searchResult.accuracy === Accuracy.FOURSQUARE && hasLabel -> markerIcon = markerIcon.withLabel(searchResult.label, isListPoint = true)
                .apply { scale = 1.33f }
            searchResult.accuracy === Accuracy.ADS_POI && hasLabel ->
                markerIcon = markerIcon.withLabel(searchResult.label, isListPoint = false)
        }
        return markerIcon.build()
    }

    @JvmStatic
    fun getAlternateMarkerIcon(searchResult: SearchResult): MarkerIcon {
        val hasLabel = !searchResult.label.isNullOrEmpty()
        val fallbackMarker = getPlaceIconAltRes(searchResult.accuracy)
        var markerIcon = MarkerIcon.Builder(fallbackMarker)
        when {
            searchResult.favoriteType === FavoriteType.HOME -> return MarkerIcon.Builder(R.drawable.ai_home).build()
            searchResult.favoriteType === FavoriteType.WORK -> return MarkerIcon.Builder(R.drawable.ai_case).build()
            searchResult.accuracy === Accuracy.POI ->
                markerIcon = MarkerIcon.Builder(IconProvider.getInstance().getAlternateIconRes(searchResult.poiCategoryId))
            searchResult.accuracy === Accuracy.FOURSQUARE && hasLabel -> markerIcon = markerIcon.withLabel(searchResult.label, isListPoint = true)
                .apply { scale = 1.33f }
            // Here ADS_POI labels are built with isListPoint set to true, where getMarkerIcon
            // passes false.
            searchResult.accuracy === Accuracy.ADS_POI && hasLabel ->
                markerIcon = markerIcon.withLabel(searchResult.label, isListPoint = true)
        }
        return markerIcon.build()
    }

    @JvmStatic
    fun getDisplayName(searchResult: SearchResult): String {
        val baseDisplayName = getBaseName(searchResult)
        // Example: base name "Museum" with address "Main St" gives "Museum (Main St)". An empty
        // address, or one equal to the base name, gives just "Museum".
        return if (!TextUtils.isEmpty(searchResult.address) && !TextUtils.equals(baseDisplayName, searchResult.address)) {
            String.format(Locale.getDefault(), "%s (%s)", baseDisplayName, searchResult.address)
        } else baseDisplayName
    }

    @JvmStatic
    fun getSafeDisplayName(searchResult: SearchResult): String {
        // The name check runs before getBaseName, so a home or work favourite with an empty name
        // yields an empty string, not its favourite label.
        return if (TextUtils.isEmpty(searchResult.name)) {
            ""
        } else getDisplayName(searchResult)
    }

    @JvmStatic
    fun getBaseName(searchResult: SearchResult): String {
        // Fallbacks run in this order: the favourite label, then the result's own name, then a
        // generic label for STREET accuracy, then the short address, and finally an empty string.
        if (searchResult.favoriteType === FavoriteType.HOME) {
            return Application.getInstance().getString(R.string.favourites_home_lbl)
        }
        if (searchResult.favoriteType === FavoriteType.WORK) {
            return Application.getInstance().getString(R.string.favourites_work_lbl)
        }
        if (StringUtils.hasText(searchResult.name)) {
            return searchResult.name
        }
        if (searchResult.accuracy === Accuracy.STREET) {
            return Application.getInstance().getString(R.string.unknown_street_name_lbl)
        }
        return if (searchResult.addressDetails != null) {
            searchResult.addressDetails.shortAddress
        } else ""
    }
}
