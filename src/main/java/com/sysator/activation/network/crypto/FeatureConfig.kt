/*
 * Holds optional feature settings read from JSON and turns them into a CacheConfig. Each field
 * starts as null and gets a value only through reflective deserialization keyed by the
 * @SerializedName names. toSettings then swaps each remaining null for a fixed default. equals and
 * hashCode cover all thirteen raw fields, not the settings those fields produce.
 */
package com.sysator.activation.network.crypto

import com.google.gson.annotations.SerializedName
import com.sysator.mi9.b.states.CacheConfig

/**
 * The private no-argument constructor sets nothing, so an instance carries data only when a
 * reflective parser writes the fields.
 */
class FeatureConfig private constructor() {

    @SerializedName("attributes")
    private val attributes: Boolean? = null

    @SerializedName("arg_mode")
    private val argMode: Boolean? = null

    @SerializedName("audio_focus_helper")
    private val audioFocusHelper: Long? = null

    @SerializedName("background_session")
    private val backgroundSession: Long? = null

    @SerializedName("buildings")
    private val buildings: Long? = null

    @SerializedName("dimension")
    private val dimension: Int? = null

    @SerializedName("drag_detector")
    private val dragDetector: Long? = null

    @SerializedName("execute")
    private val execute: Int? = null

    @SerializedName("is_deleted")
    private val isDeleted: Float? = null

    @SerializedName("module")
    private val module: Long? = null

    @SerializedName("dynamic")
    private val dynamic: Int? = null

    @SerializedName("motorway")
    private val motorway: Int? = null

    @SerializedName("nearby_suggestions_selected_section")
    private val nearbySuggestionsSelectedSection: Boolean? = null

    // Fields missing from the JSON fall back to built-in defaults.
    fun toSettings(): CacheConfig =
        CacheConfig(
            attributes ?: true,
            argMode ?: true,
            audioFocusHelper ?: 5196553L,
            backgroundSession ?: 14568L,
            buildings ?: 13367L,
            dimension ?: 102,
            dragDetector ?: 995L,
            execute ?: 1,
            isDeleted ?: 0f,
            module ?: 17851L,
            dynamic ?: 98,
            motorway ?: 423,
            nearbySuggestionsSelectedSection ?: true
        )

    /**
     * Compares the raw nullable fields, not the defaulted settings. A missing key (null) equals
     * only another missing key, so a config that omits a field differs from one that sets it to
     * the value toSettings would fill in.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureConfig) return false
        if (attributes != other.attributes) return false
        if (argMode != other.argMode) return false
        if (audioFocusHelper != other.audioFocusHelper) return false
        if (backgroundSession != other.backgroundSession) return false
        if (buildings != other.buildings) return false
        if (dimension != other.dimension) return false
        if (dragDetector != other.dragDetector) return false
        if (execute != other.execute) return false
        if (isDeleted != other.isDeleted) return false
        if (module != other.module) return false
        if (dynamic != other.dynamic) return false
        if (motorway != other.motorway) return false
        if (nearbySuggestionsSelectedSection != other.nearbySuggestionsSelectedSection) return false

        return true
    }

    /**
     * Unlike the usual multiply-then-add form, each step adds the field's hash and then multiplies
     * by 31. The last field is added with no multiply after it, and a null field adds 0. Example:
     * if only attributes is set, to true (hash 1231), the result is 1231 times 31 to the twelfth
     * power, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var i = 0
        i = (i + (attributes?.hashCode() ?: 0)) * 31
        i = (i + (argMode?.hashCode() ?: 0)) * 31
        i = (i + (audioFocusHelper?.hashCode() ?: 0)) * 31
        i = (i + (backgroundSession?.hashCode() ?: 0)) * 31
        i = (i + (buildings?.hashCode() ?: 0)) * 31
        i = (i + (dimension?.hashCode() ?: 0)) * 31
        i = (i + (dragDetector?.hashCode() ?: 0)) * 31
        i = (i + (execute?.hashCode() ?: 0)) * 31
        i = (i + (isDeleted?.hashCode() ?: 0)) * 31
        i = (i + (module?.hashCode() ?: 0)) * 31
        i = (i + (dynamic?.hashCode() ?: 0)) * 31
        i = (i + (motorway?.hashCode() ?: 0)) * 31
        i = (i + (nearbySuggestionsSelectedSection?.hashCode() ?: 0))
        return i
    }

    /**
     * Uses Any's toString, which gives the class name and the hex of the overridden hashCode, with
     * no field values.
     */
    override fun toString(): String {
        return super.toString()
    }

}
