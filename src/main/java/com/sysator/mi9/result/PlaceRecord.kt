/*
 * Groups one stored place-selection record: two Long values, two strings and nine nested models,
 * all written to and read from JSON by Gson under the @SerializedName keys. Callers build it
 * through the public constructor, which derives one extra string from abbreviationCode and
 * forwards everything to the private constructor that assigns the fields. PlaceSelectionStore uses
 * abandonTimeout as the storage key, so that value identifies a record there. Every non-Long field
 * is lateinit, so equality and hashing work only once a constructor or Gson has assigned all of
 * them.
 */
package com.sysator.mi9.result

import com.google.gson.annotations.SerializedName
import com.sysator.mi9.channelsetting.ServerSettings
import com.sysator.mi9.i.model.AttributeFlag
import com.sysator.mi9.i.model.AttributeToggle
import com.sysator.mi9.i.model.DownloadState
import com.sysator.mi9.i.model.adapter.BootState
import com.sysator.mi9.i.model.adapter.EmptyModel
import com.sysator.mi9.i.model.adapter.ToggleAttributes
import com.sysator.mi9.storage.Settings2
import com.sysator.mi9.wifi.account.DateFormatter

class PlaceRecord() : EmptyModel() {

    /**
     * Derives a string from abbreviationCode with DateFormatter.formatTimestamp and passes it to
     * the private constructor together with every other argument unchanged.
     */
    constructor(
            abandonTimeout: Long,
            abbreviationCode: Long,
            acceptedValue: String,
            request: BootState,
            segment: AttributeToggle,
            option: PlaceOption,
            data: ToggleAttributes,
            outState: Settings2,
            custom: PlaceOptions,
            initial: ServerSettings,
            output: DownloadState,
            trials: AttributeFlag) : this(abandonTimeout,
            abbreviationCode,
            DateFormatter.formatTimestamp(abbreviationCode),
            acceptedValue,
            request,
            segment,
            option,
            data,
            outState,
            custom,
            initial,
            output,
            trials)
    {}

    /**
     * The third parameter is stored in acceptedValue and the fourth in addressCountry; parameter
     * and field names differ, so go by position when calling it.
     */
    private constructor(abandonTimeout: Long,
                        abbreviationCode: Long,
                        supportedValue: String,
                        hybridTones: String,
                        request: BootState,
                        segment: AttributeToggle,
                        option: PlaceOption,
                        data: ToggleAttributes,
                        outState: Settings2,
                        custom: PlaceOptions,
                        initial: ServerSettings,
                        output: DownloadState,
                        trials: AttributeFlag) : this() {
        this.abandonTimeout = abandonTimeout
        this.abbreviationCode = abbreviationCode
        this.acceptedValue = supportedValue
        this.addressCountry = hybridTones
        this.request = request
        this.segment = segment
        this.option = option
        this.data = data
        this.outState = outState
        this.custom = custom
        this.initial = initial
        this.output = output
        this.trials = trials
    }

    /**
     * Used as the record's key in PlaceSelectionStore, written as its decimal string; two records
     * with the same value overwrite each other there.
     */
    @SerializedName("abandon")
    @JvmField var abandonTimeout: Long = 0L

    @SerializedName("abbreviation")
    @JvmField var abbreviationCode: Long = 0L

    /**
     * Reading a lateinit field before assignment throws UninitializedPropertyAccessException, and
     * Gson leaves it unassigned when the JSON lacks the key.
     */
    @SerializedName("accept")
    lateinit var acceptedValue: String

    @SerializedName("address_country")
    lateinit var addressCountry: String

    @SerializedName("request")
    lateinit var request: BootState

    @SerializedName("segment")
    lateinit var segment: AttributeToggle

    @SerializedName("option")
    lateinit var option: PlaceOption

    @SerializedName("data")
    lateinit var data: ToggleAttributes

    @SerializedName("out_state")
    lateinit var outState: Settings2

    @SerializedName("custom")
    lateinit var custom: PlaceOptions

    @SerializedName("initial")
    lateinit var initial: ServerSettings

    @SerializedName("output")
    lateinit var output: DownloadState

    @SerializedName("trials")
    lateinit var trials: AttributeFlag

    /**
     * Compares every field, using each nested model's own equals; reading an unassigned lateinit
     * field here throws instead of returning false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceRecord) return false
        if (abandonTimeout != other.abandonTimeout) return false
        if (abbreviationCode != other.abbreviationCode) return false
        if (acceptedValue != other.acceptedValue) return false
        if (addressCountry != other.addressCountry) return false
        if (request != other.request) return false
        if (segment != other.segment) return false
        if (option != other.option) return false
        if (data != other.data) return false
        if (outState != other.outState) return false
        if (custom != other.custom) return false
        if (initial != other.initial) return false
        if (output != other.output) return false
        if (trials != other.trials) return false
        return true
    }

    /**
     * Uses the same 31-based fold as PlaceOptions, starting from abandonTimeout. It also reads
     * every lateinit field, so it throws on a partly filled record, which matters before putting
     * one in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result: Int = abandonTimeout.hashCode()
        result = 31 * result + abbreviationCode.hashCode()
        result = 31 * result + acceptedValue.hashCode()
        result = 31 * result + addressCountry.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + segment.hashCode()
        result = 31 * result + option.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + outState.hashCode()
        // custom contributes through PlaceOptions.hashCode, which is 0 for an all-default
        // PlaceOptions.
        result = 31 * result + custom.hashCode()
        result = 31 * result + initial.hashCode()
        result = 31 * result + output.hashCode()
        result = 31 * result + trials.hashCode()
        return result
    }
}
