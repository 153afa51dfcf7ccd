/*
 * Converts fifteen optional UI values read from JSON into a Settings model and replaces each
 * absent field with a fixed literal default. Two fields are the exception and stay nullable. The
 * constructor is private, so instances come only from reflective deserialization, which fills the
 * read-only vals. equals and hashCode compare the raw nullable values, not the defaulted ones, and
 * both walk the fields in declaration order.
 */
package com.sysator.activation.network

import com.google.gson.annotations.SerializedName
import com.sysator.mi9.model.state.Settings

class UiConfigDto private constructor() {
    @SerializedName("attributes")
    private val attributes: kotlin.Boolean? = null

    @SerializedName("delay_to_destination")
    private val delayToDestination: Long? = null

    @SerializedName("builder")
    private val builder: Long? = null

    @SerializedName("default_rating_container")
    private val defaultRatingContainer: Long? = null

    @SerializedName("delimiter")
    private val delimiter: Long? = null

    @SerializedName("demo_control")
    private val demoControl: Float? = null

    @SerializedName("details_shown_percentage")
    private val detailsShownPercentage: kotlin.Int? = null

    /**
     * The JSON key is spelled dimiss, so only input that uses exactly that key fills this field. A
     * key named dismiss is ignored, and toModel then applies the 643044L default.
     */
    @SerializedName("dimiss")
    private val dismiss: Long? = null

    @SerializedName("disable")
    private val disable: Long? = null

    @SerializedName("discover_task")
    private val discoverTask: kotlin.Int? = null

    @SerializedName("dismiss_top_transition")
    private val dismissTopTransition: Long? = null

    @SerializedName("driver")
    private val driver: kotlin.Int? = null

    @SerializedName("encrypted")
    private val encrypted: Long? = null

    @SerializedName("inactive_signposts")
    private val inactiveSignposts: Long? = null

    @SerializedName("keyboard")
    private val keyboard: Float? = null

    /**
     * Both Float fields default to 0.0f, and delimiter and inactiveSignposts share the same
     * default of 606536L. For example, JSON holding only driver = 5 produces Settings with driver
     * 5, discoverTask and dismissTopTransition null, and every other argument at its literal
     * default.
     */
    fun toModel(): Settings {
        // discoverTask and dismissTopTransition are passed on without a default
        var settings = Settings(
            this.attributes ?: true,
            this.delayToDestination ?: 4994939L,
            this.builder ?: 89432719L,
            this.defaultRatingContainer ?: 17851L,
            this.delimiter ?: 606536L,
            this.demoControl ?: 0.0f,
            this.detailsShownPercentage ?: 102,
            this.dismiss ?: 643044L,
            this.disable ?: 3319137L,
            this.discoverTask,
            this.dismissTopTransition,
            this.driver ?: 202,
            this.encrypted ?: 698944L,
            this.inactiveSignposts ?: 606536L,
            this.keyboard ?: 0.0f
        )

        return settings
    }

    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UiConfigDto

        if (attributes != other.attributes) return false
        if (delayToDestination != other.delayToDestination) return false
        if (builder != other.builder) return false
        if (defaultRatingContainer != other.defaultRatingContainer) return false
        if (delimiter != other.delimiter) return false
        // Nullable Floats are compared through equals, so two NaN values count as equal while 0.0f
        // and -0.0f do not.
        if (demoControl != other.demoControl) return false
        if (detailsShownPercentage != other.detailsShownPercentage) return false
        if (dismiss != other.dismiss) return false
        if (disable != other.disable) return false
        if (discoverTask != other.discoverTask) return false
        if (dismissTopTransition != other.dismissTopTransition) return false
        if (driver != other.driver) return false
        if (encrypted != other.encrypted) return false
        if (inactiveSignposts != other.inactiveSignposts) return false
        if (keyboard != other.keyboard) return false

        return true
    }

    /**
     * Uses the usual fold with a multiplier of 31. A DTO with every field null hashes to 0. One
     * with only attributes = true hashes to 1231 multiplied by 31 fourteen times, with the product
     * wrapping around in Int arithmetic.
     */
    override fun hashCode(): kotlin.Int {
        var result = attributes?.hashCode() ?: 0
        result = 31 * result + (delayToDestination?.hashCode() ?: 0)
        result = 31 * result + (builder?.hashCode() ?: 0)
        result = 31 * result + (defaultRatingContainer?.hashCode() ?: 0)
        result = 31 * result + (delimiter?.hashCode() ?: 0)
        result = 31 * result + (demoControl?.hashCode() ?: 0)
        result = 31 * result + (detailsShownPercentage?.hashCode() ?: 0)
        result = 31 * result + (dismiss?.hashCode() ?: 0)
        result = 31 * result + (disable?.hashCode() ?: 0)
        result = 31 * result + (discoverTask?.hashCode() ?: 0)
        result = 31 * result + (dismissTopTransition?.hashCode() ?: 0)
        result = 31 * result + (driver?.hashCode() ?: 0)
        result = 31 * result + (encrypted?.hashCode() ?: 0)
        result = 31 * result + (inactiveSignposts?.hashCode() ?: 0)
        result = 31 * result + (keyboard?.hashCode() ?: 0)
        return result
    }

    override fun toString(): kotlin.String {
        return super.toString()
    }
}
