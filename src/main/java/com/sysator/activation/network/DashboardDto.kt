/*
 * Maps five optional JSON fields onto a Snapshot and fills each absent field with a default. The
 * bindings default comes from BindingDefaults, and a missing component list becomes a new empty
 * list. The constructor is private, so instances come from reflective deserialization such as Gson
 * rather than from direct calls. equals and hashCode work on the raw nullable fields, so two DTOs
 * that produce the same Snapshot can still compare unequal.
 */
package com.sysator.activation.network

import com.google.gson.annotations.SerializedName
import com.sysator.mi9.model.state.BindingDefaults
import com.sysator.mi9.e.state.Snapshot

class DashboardDto private constructor() {
    @SerializedName("attributes")
    private val attributes: kotlin.Boolean? = null

    @SerializedName("bindings")
    private val bindings: kotlin.Int? = null

    @SerializedName("dashboard_components")
    private val dashboardComponents: List<*>? = null

    @SerializedName("dashboard_components_percentage")
    private val dashboardComponentsPercentage: kotlin.Boolean? = null

    @SerializedName("delay_to_destination")
    private val delayToDestination: Long? = null

    fun toModel(): Snapshot {
        // The two Boolean fields default in opposite directions: attributes becomes true and
        // dashboardComponentsPercentage becomes false when missing.
        var snapshot = Snapshot(
            this.attributes ?: true,
            this.bindings ?: BindingDefaults.Companion.VALUE,
            this.dashboardComponents ?: listOf<Any?>(),
            this.dashboardComponentsPercentage
                ?: false,
            this.delayToDestination ?: 89192077L
        )

        return snapshot
    }

    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DashboardDto

        if (attributes != other.attributes) return false
        if (bindings != other.bindings) return false
        if (dashboardComponents != other.dashboardComponents) return false
        if (dashboardComponentsPercentage != other.dashboardComponentsPercentage) return false
        if (delayToDestination != other.delayToDestination) return false

        return true
    }

    override fun hashCode(): kotlin.Int {
        var result = attributes?.hashCode() ?: 0
        result = 31 * result + (bindings?.hashCode() ?: 0)
        // A list hashes by its elements in order, so equal component lists in the same order add
        // the same value. Every null field adds 0, so a DTO with all fields null hashes to 0.
        result = 31 * result + (dashboardComponents?.hashCode() ?: 0)
        result = 31 * result + (dashboardComponentsPercentage?.hashCode() ?: 0)
        result = 31 * result + (delayToDestination?.hashCode() ?: 0)
        return result
    }

    override fun toString(): kotlin.String {
        return super.toString()
    }
}
