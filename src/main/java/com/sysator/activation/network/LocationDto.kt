/*
 * Carries eight location values as a Helper subclass whose primary constructor takes every field,
 * so the SerializedName keys map straight onto constructor properties. Four of these properties
 * are nullable and four are declared non-null. Two transient fields stay outside serialization and
 * also outside equals and hashCode, which cover only the eight constructor properties in the same
 * order.
 */
package com.sysator.activation.network

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.sysator.mi9.e.network.http.Helper

class LocationDto(
    @SerializedName("address")
    val address: String?,
    @SerializedName("bindings_already_cleared")
    val bindingsAlreadyCleared: String?,
    @SerializedName("cars_in_traffic")
    val carsInTraffic: Int?,
    @SerializedName("dashboard_presenter")
    val dashboardPresenter: String,
    @SerializedName("display_towards")
    val displayTowards: Long,
    @SerializedName("domain_app_android")
    val domainAppAndroid: Long,
    @SerializedName("failed_offers")
    val failedOffers: Boolean,
    @SerializedName("favorite_type")
    val favoriteType: JsonObject?
) : Helper() {
    @Transient
    private val cachedFirst: Long = -1

    @Transient
    private val cachedSecond: Long = -1

    override fun hashCode(): kotlin.Int {
        var result = address?.hashCode() ?: 0
        result = 31 * result + (bindingsAlreadyCleared?.hashCode() ?: 0)
        result = 31 * result + (carsInTraffic?.hashCode() ?: 0)
        result = 31 * result + dashboardPresenter.hashCode()
        result = 31 * result + displayTowards.hashCode()
        result = 31 * result + domainAppAndroid.hashCode()
        // The Boolean folds in as 1 or 0 rather than through Boolean.hashCode, unlike the Boolean
        // fields in the other DTOs here.
        result = 31 * result + (if (failedOffers) 1 else 0)
        result = 31 * result + (favoriteType?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LocationDto

        if (address != other.address) return false
        if (bindingsAlreadyCleared != other.bindingsAlreadyCleared) return false
        if (carsInTraffic != other.carsInTraffic) return false
        if (dashboardPresenter != other.dashboardPresenter) return false
        if (displayTowards != other.displayTowards) return false
        if (domainAppAndroid != other.domainAppAndroid) return false
        if (failedOffers != other.failedOffers) return false
        if (favoriteType != other.favoriteType) return false

        return true
    }

    override fun toString(): kotlin.String {
        return super.toString()
    }
}
