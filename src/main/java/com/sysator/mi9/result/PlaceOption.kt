/*
 * Holds a small set of place-selection values that Gson maps to JSON. It gives value equality over
 * all five fields and looks up the State whose value equals bindingCount.
 */
package com.sysator.mi9.result

import com.google.gson.annotations.SerializedName
import com.sysator.mi9.e.state.State
import com.sysator.mi9.e.state.StateFactory

class PlaceOption() {
    /**
     * localInput is stored in dashboardComponentsPercentage and productType in delayToDestination;
     * go by position, not parameter name.
     */
    constructor(attributesEnabled: Boolean, bindingCount: Int, dashboardComponents: List<*>, localInput: Boolean, productType: Long) : this() {
        this.attributesEnabled = attributesEnabled
        this.bindingCount = bindingCount
        this.dashboardComponents = dashboardComponents
        this.dashboardComponentsPercentage = localInput
        this.delayToDestination = productType
    }

    @SerializedName("attributes")
    @JvmField var attributesEnabled: Boolean = false

    @SerializedName("bindings")
    @JvmField var bindingCount: Int = 0

    /**
     * An untyped list: equals and hashCode compare it element by element, and both throw if it was
     * never assigned.
     */
    @SerializedName("dashboard_components")
    lateinit var dashboardComponents: List<*>

    @SerializedName("dashboard_components_percentage")
    @JvmField var dashboardComponentsPercentage: Boolean = false

    @SerializedName("delay_to_destination")
    @JvmField var delayToDestination: Long = 0

    /**
     * Scans StateFactory.all() in order and returns the first entry whose getValue() equals bindingCount;
     * with no match, first throws NoSuchElementException.
     */
    fun findMatchingCategory(): State = StateFactory.all().filterIsInstance<State>().first { it.getValue() == bindingCount }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceOption) return false
        if (attributesEnabled != other.attributesEnabled) return false
        if (bindingCount != other.bindingCount) return false
        if (dashboardComponents != other.dashboardComponents) return false
        if (dashboardComponentsPercentage != other.dashboardComponentsPercentage) return false
        return delayToDestination == other.delayToDestination
    }

    override fun hashCode(): Int {
        var result: Int = if (attributesEnabled) 1 else 0
        result = 31 * result + bindingCount
        result = 31 * result + dashboardComponents.hashCode()
        // Booleans fold in as 1 or 0, the same way attributesEnabled seeds the result.
        result = 31 * result + (if (dashboardComponentsPercentage) 1 else 0)
        result = 31 * result + delayToDestination.hashCode()
        return result
    }
}
