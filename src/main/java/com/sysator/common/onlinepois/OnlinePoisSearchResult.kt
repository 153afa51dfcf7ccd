/*
 * Describes one online point of interest as Gson reads it from a search response, each field bound
 * to its JSON key; every text field and the category list may be null.
 */
package com.sysator.common.onlinepois

import com.google.gson.annotations.SerializedName

data class OnlinePoisSearchResult(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("categories")
    val categories: List<Category>?,
    @SerializedName("latitude")
    val latitude: Float,
    @SerializedName("longitude")
    val longitude: Float,
    @SerializedName("status")
    val status: String?,
    @SerializedName("yextId")
    val yextId: Int
)
