/*
 * Serializable record of one indexed item: its id, position, category and raw JSON data, with
 * distance and rank kept private.
 */
package com.sysator.cor3sdk.objects.index

import com.sysator.cor3sdk.format.Coordinate
import org.json.JSONObject
import java.io.Serializable

data class IndexedItem(val id: String?, val coordinate: Coordinate?,
                       val categoryId: String?, private val distance: Float?,
                       private val rank: Long?, val data: JSONObject?) : Serializable
