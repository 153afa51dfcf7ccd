/*
 * Gson model for the full details of one place, which the provider reads to build a PoiDetails.
 * Several JSON keys map to differently named properties, such as label to labels, urls to websites
 * and display_address to detailedAddress. Opening hours arrive as seven per-day string lists.
 */
package com.sysator.common.onlinepois

import com.google.gson.annotations.SerializedName

/**
 * The categories, status and yextId properties are private, so code outside this class cannot read
 * them. Every other value here is nullable and must be checked before use.
 */
data class OnlinePoisDetailsResult(
    @SerializedName("id") var id: String?,
    @SerializedName("name") var name: String?,
    @SerializedName("description") var description: String?,
    @SerializedName("payment_options") var paymentOptions: List<String>?,
    @SerializedName("label") var labels: List<String>?,
    @SerializedName("price_range") var priceRange: Int?,
    @SerializedName("timezone") var timezone: String?,
    @SerializedName("geo_data") var geoData: GeoData?,
    @SerializedName("working_hours_sunday") var workingHoursSunday: List<String>?,
    @SerializedName("working_hours_monday") var workingHoursMonday: List<String>?,
    @SerializedName("working_hours_tuesday") var workingHoursTuesday: List<String>?,
    @SerializedName("working_hours_wednesday") var workingHoursWednesday: List<String>?,
    @SerializedName("working_hours_thursday") var workingHoursThursday: List<String>?,
    @SerializedName("working_hours_friday") var workingHoursFriday: List<String>?,
    @SerializedName("working_hours_saturday") var workingHoursSaturday: List<String>?,
    @SerializedName("main_image") var mainImage: String?,
    @SerializedName("display_address") var detailedAddress: String?,
    @SerializedName("images") var images: List<String>?,
    @SerializedName("phones") var phones: List<String>?,
    @SerializedName("emails") var emails: List<String>?,
    @SerializedName("urls") var websites: List<String>?,
    @SerializedName("categories") private var categories: List<String>?,
    @SerializedName("status") private var status: String?,
    @SerializedName("yextId") private var yextId: Int
)
