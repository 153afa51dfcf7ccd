/*
 * Serializable pairing of an index category id with its raw JSON data.
 */
package com.sysator.cor3sdk.objects.index

import org.json.JSONObject
import java.io.Serializable

data class IndexCategory(@JvmField val id: String?, @JvmField val data: JSONObject?) : Serializable
