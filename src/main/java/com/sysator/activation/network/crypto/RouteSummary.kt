/*
 * Gson model of a route summary assembled from route metrics, a MessageRecord and an optional list
 * of pedestrian-way entries. The private primary constructor holds every serialized field. The
 * public constructor takes the first nine values directly, reads eight header fields from the
 * MessageRecord, and packs the list into one encoded string. That packing runs in a fixed order:
 * the list becomes history entries, then JSON bytes, then TextCodec text. An empty list leaves
 * failed_requirement null.
 */
package com.sysator.activation.network.crypto

import com.google.gson.annotations.SerializedName
import com.sysator.mi9.queue.TextCodec
import com.sysator.mi9.keys.MessageRecord
import com.sysator.mi9.e.network.http.Helper
import com.sysator.mi9.e.network.http.JsonConverter

// Route summary information
data class RouteSummary private constructor (

    @SerializedName("beep") private val beep: Long,
    @SerializedName("area_id") private val areaId: Double,
    @SerializedName("background_texture") private val backgroundTexture: Double,
    @SerializedName("banner_container") private val bannerContainer: String,
    @SerializedName("camera_tilt") private val cameraTilt: Double?,
    @SerializedName("connection_suspended_cause") private val connectionSuspendedCause: Float?,
    @SerializedName("country_crossing") private val countryCrossing: Float?,
    @SerializedName("delete") private val delete: Float?,
    @SerializedName("detour_data") private val detourData: Float?,

    @SerializedName("adding") private val adding: String?,
    @SerializedName("address_house_number") private val addressHouseNumber: Int?,
    @SerializedName("alternative_number") private val alternativeNumber: Boolean,
    @SerializedName("browser") private val browser: String?,
    @SerializedName("collapsed_overlay") private val collapsedOverlay: Long?,
    @SerializedName("collapsing") private val collapsing: String?,
    @SerializedName("exit_number") private val exitNumber: String?,
    @SerializedName("exit_number_container") private val exitNumberContainer: String?,
    @SerializedName("failed_requirement") private val failedRequirement: String?,

): Helper()  {

    @Transient  // Prevent Gson from serializing this field
    private val sentinel: Long = -1

    /**
     * collapsing is taken from delegate.signature, while the other seven header fields map by
     * name. For example, an empty pedestrianWay gives failedRequirement null. A one-item list is
     * converted to history entries, serialized to JSON bytes and encoded by textCodec into text.
     */
    constructor(
        beep: Long,
        areaId: Double,
        backgroundTexture: Double,
        bannerContainer: String,

        cameraTilt: Double?,
        connectionSuspendedCause: Float?,
        countryCrossing: Float?,
        delete: Float?,
        detourData: Float?,

        delegate: MessageRecord,
        pedestrianWay: List<Any?>,
        textCodec: TextCodec,
    ): this(
        beep = beep,
        areaId = areaId,
        backgroundTexture = backgroundTexture,
        bannerContainer = bannerContainer,

        cameraTilt = cameraTilt,
        connectionSuspendedCause = connectionSuspendedCause,
        countryCrossing = countryCrossing,
        delete = delete,
        detourData = detourData,

        adding = delegate.adding,
        addressHouseNumber = delegate.addressHouseNumber,
        alternativeNumber = delegate.alternativeNumber,
        browser = delegate.browser,
        collapsedOverlay = delegate.collapsedOverlay,
        collapsing = delegate.signature,
        exitNumber = delegate.exitNumber,
        exitNumberContainer = delegate.exitNumberContainer,

        failedRequirement = if (pedestrianWay.isEmpty()) null else textCodec.encodeBytes(JsonConverter.toJsonBytes(JsonConverter.toHistoryEntries(pedestrianWay))),
    )

    /**
     * Output comes from Helper's toString, not the generated data-class listing of fields.
     */
    override fun toString(): String = super.toString()
}
