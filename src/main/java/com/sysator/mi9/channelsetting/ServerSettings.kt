/*
 * Holds a set of server-provided flags and numeric settings that Gson maps from JSON. Each
 * property is bound to the JSON name in its SerializedName annotation.
 */
package com.sysator.mi9.channelsetting

import com.google.gson.annotations.SerializedName

/**
 * Properties are var, so values can be changed after deserialization. nearbySuggestionsSelected
 * reads the key nearby_suggestions_selected_section.
 */
data class ServerSettings(@SerializedName("attributes")
                       @JvmField var attributes: Boolean,
                           @SerializedName("arg_mode")
                       @JvmField var argMode: Boolean,
                           @SerializedName("audio_focus_helper")
                       @JvmField var audioFocusHelper: Long,
                           @SerializedName("background_session")
                       @JvmField var backgroundSession: Long,
                           @SerializedName("buildings")
                       @JvmField var buildings: Long,
                           @SerializedName("dimension")
                       @JvmField var dimension: Int,
                           @SerializedName("drag_detector")
                       @JvmField var dragDetector: Long,
                           @SerializedName("execute")
                       @JvmField var execute: Int,
                           @SerializedName("is_deleted")
                       @JvmField var isDeleted: Float,
                           @SerializedName("module")
                       @JvmField var module: Long,
                           @SerializedName("dynamic")
                       @JvmField var dynamic: Int,
                           @SerializedName("motorway")
                       @JvmField var motorway: Int,
                           @SerializedName("nearby_suggestions_selected_section")
                       @JvmField var nearbySuggestionsSelected: Boolean) {
    /**
     * Gives Gson a no-argument constructor, so keys missing from the JSON keep these defaults:
     * false for flags and zero for numbers, including 0f for the Float isDeleted.
     */
    constructor() : this(false, false, 0, 0, 0, 0, 0, 0,
            0f,0, 0, 0, false)

    /** Keeps the inherited representation instead of the generated one. */
    override fun toString(): String = super.toString()
}
