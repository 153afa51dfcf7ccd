/*
 * Holds a flat set of place-selection settings that Gson maps to and from JSON under the
 * @SerializedName keys. Gson builds instances through the no-argument constructor, so any key
 * missing from the JSON leaves the field at its initializer value: false, zero, or null for the
 * nullable ones. The private constructor fills every field except discoverTask and
 * dismissTopTransition. equals and hashCode cover all fifteen fields, so instances with equal
 * values match in nested equality checks such as PlaceRecord's.
 */
package com.sysator.mi9.result

import com.google.gson.annotations.SerializedName

class PlaceOptions() {

    /**
     * Takes thirteen values in field declaration order, skipping discoverTask and
     * dismissTopTransition, and can only be called from inside this class.
     */
    constructor(attributesEnabled: Boolean,
                        delayToDestination: Long,
                        builderId: Long,
                        defaultRatingContainer: Long,
                        delimiter: Long,
                        demoControlScale: Float,
                        detailsShownPercentage: Int,
                        dismissTime: Long,
                        disableFlag: Long,
                        driverCount: Int,
                        encrypted: Long,
                        inactiveSignposts: Long?,
                        keyboardScale: Float?) : this()
    {
        this.attributesEnabled = attributesEnabled
        this.delayToDestination = delayToDestination
        this.builderId = builderId
        this.defaultRatingContainer = defaultRatingContainer
        this.delimiter = delimiter
        this.demoControlScale = demoControlScale
        this.detailsShownPercentage = detailsShownPercentage
        this.dismissTime = dismissTime
        this.disableFlag = disableFlag
        // The two nullable fields without a parameter are set to null explicitly, matching their
        // initializers.
        this.discoverTask = null
        this.dismissTopTransition = null
        this.driverCount = driverCount
        this.encrypted = encrypted
        this.inactiveSignposts = inactiveSignposts
        this.keyboardScale = keyboardScale
    }

    @SerializedName("attributes")
    @JvmField var attributesEnabled: Boolean = false

    @SerializedName("delay_to_destination")
    @JvmField var delayToDestination : Long = 0L

    @SerializedName("builder")

    @JvmField var builderId: Long = 0L

    @SerializedName("default_rating_container")
    @JvmField var defaultRatingContainer: Long = 0L

    @SerializedName("delimiter")
    @JvmField var delimiter: Long = 0L

    @SerializedName("demo_control")
    @JvmField var demoControlScale: Float = 0F

    @SerializedName("details_shown_percentage")
    @JvmField var detailsShownPercentage: Int = 0

    /**
     * The JSON key is "dimiss" exactly; changing it would stop existing stored JSON from filling
     * this field.
     */
    @SerializedName("dimiss")
    @JvmField var dismissTime: Long = 0L

    @SerializedName("disable")
    @JvmField var disableFlag: Long = 0L

    /**
     * Nullable, so a missing or null JSON value stays distinct from a stored 0.
     */
    @SerializedName("discover_task")
    @JvmField var discoverTask: Int? = null

    @SerializedName("dismiss_top_transition")
    @JvmField var dismissTopTransition: Long? = null

    @SerializedName("driver")
    @JvmField var driverCount: Int = 0

    @SerializedName("encrypted")
    @JvmField var encrypted: Long = 0L

    @SerializedName("inactive_signposts")
    @JvmField var inactiveSignposts: Long? = null

    @SerializedName("keyboard")
    @JvmField var keyboardScale: Float? = null

    /**
     * Checks identity, then type, then each field in declaration order, and returns false at the
     * first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceOptions) return false
        if (attributesEnabled != other.attributesEnabled) return false
        if (delayToDestination != other.delayToDestination) return false
        if (builderId != other.builderId) return false
        if (defaultRatingContainer != other.defaultRatingContainer) return false
        if (delimiter != other.delimiter) return false
        // boxed comparison, so NaN equals NaN and 0.0 differs from -0.0
        if ((demoControlScale as Any) != other.demoControlScale) return false
        if (detailsShownPercentage != other.detailsShownPercentage) return false
        if (dismissTime != other.dismissTime) return false
        if (disableFlag != other.disableFlag) return false
        if (discoverTask != other.discoverTask) return false
        if (dismissTopTransition != other.dismissTopTransition) return false
        if (driverCount != other.driverCount) return false
        if (encrypted != other.encrypted) return false
        if (inactiveSignposts != other.inactiveSignposts) return false
        // Boxed comparison as above; null equals only null, so a null scale never equals 0F.
        if ((keyboardScale as Any?) != other.keyboardScale) return false
        return true
    }

    /**
     * Folds every field into a 31-based polynomial in the same order that equals checks them. With
     * all default values every term is 0, so a fresh instance hashes to 0.
     */
    override fun hashCode(): Int {
        var result: Int = if (attributesEnabled) 1 else 0
        result = 31 * result + delayToDestination.hashCode()
        result = 31 * result + builderId.hashCode()
        result = 31 * result + defaultRatingContainer.hashCode()
        result = 31 * result + delimiter.hashCode()
        // Float.hashCode uses the float's bit pattern, which keeps it consistent with the boxed
        // equality for NaN and -0.0.
        result = 31 * result + demoControlScale.hashCode()
        result = 31 * result + detailsShownPercentage
        result = 31 * result + dismissTime.hashCode()
        result = 31 * result + disableFlag.hashCode()
        // A null discoverTask contributes 0, the same as a stored 0, so those two hash alike while
        // equals still tells them apart.
        result = 31 * result + (discoverTask ?: 0)
        // The elvis mixes an Int 0 with a Long, but both hash to 0, so null and 0L give the same
        // term.
        result = 31 * result + (dismissTopTransition ?: 0).hashCode()
        result = 31 * result + driverCount
        result = 31 * result + encrypted.hashCode()
        result = 31 * result + (inactiveSignposts ?: 0).hashCode()
        result = 31 * result + (keyboardScale ?: 0F).hashCode()
        return result
    }
}
