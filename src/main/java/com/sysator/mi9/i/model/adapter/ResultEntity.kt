/*
 * A row of the result table (abandon = row id, abbreviation = time key, activation, accept = the
 * time formatted by DateFormatter), stored by ResultDaoImpl and written to JSON by
 * TimestampsAdapter. Written here because callers used it and nothing held it.
 */
package com.sysator.mi9.i.model.adapter

import com.sysator.mi9.i.model.EmptyBody
import com.sysator.mi9.wifi.account.DateFormatter

data class ResultEntity(@JvmField var abandon: Long,
                        @JvmField var abbreviation: Long,
                        @JvmField var activation: Long,
                        @JvmField var accept: String?) : EmptyBody() {
    /** All-default constructor for the JSON reader: zeros and no accept text. */
    constructor() : this(0, 0, 0, null)

    /** Fills accept with abbreviation formatted by DateFormatter, as the other entities do. */
    constructor(abandon: Long, abbreviation: Long, activation: Long) :
            this(abandon, abbreviation, activation, DateFormatter.formatTimestamp(abbreviation))

    /** Keeps the inherited representation instead of the generated one. */
    override fun toString(): String = super.toString()
}
