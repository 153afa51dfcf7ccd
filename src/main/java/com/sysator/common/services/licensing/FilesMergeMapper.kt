/*
 * Merges the files from a server response into the existing files, keyed by canonical URL. It
 * stores the merged set in the manager's cache and returns all merged files as a "files" array.
 */
package com.sysator.common.services.licensing

import com.sysator.util.JsonUtils
import io.reactivex.functions.Function
import org.json.JSONArray
import org.json.JSONObject

internal class FilesMergeMapper(private val manager: LicenseManager, private val existing: Map<String, JSONObject>) : Function<JSONObject, JSONObject> {
    override fun apply(it: JSONObject): JSONObject {
        val map = existing
            .toMutableMap()
            .apply {
                JsonUtils
                    .objects(it.optJSONArray("files"))
                    .forEach { this[it.getString("canonical_url")] = it }
            }
            .toMap()

        // putAll leaves cached entries that are absent from the merge in place.
        manager.cachedInfos.putAll(map)

        val json = JSONObject()
        val causes = JSONArray()
        map.values.forEach(causes::put)
        json.put("files", causes)
        return json
    }
}
