/*
 * Builds a JSON body whose "files" array lists the given file names in order, and logs each name
 * at debug level. The incoming value is ignored.
 */
package com.sysator.common.services.licensing

import io.reactivex.functions.Function
import org.json.JSONArray
import org.json.JSONObject

internal class FilesUpdateBuilder(private val manager: LicenseManager,
                                  private val files: List<*>) : Function<Any, JSONObject> {
    override fun apply(it: Any): JSONObject {
        val json = JSONObject()
        val causes = JSONArray()
        (files as List<String>).forEach {
            manager.logger.debug("file to update: %s", it)
            // For example, ["a", "b"] becomes {"files": ["a", "b"]}.
            causes.put(it)
        }
        json.put("files", causes)
        return json
    }
}
