/*
 * Hands each JSON response to handleResponse on the manager of the owning SyncCallable.
 */
package com.sysator.common.services.licensing

import io.reactivex.functions.Consumer
import org.json.JSONObject

internal class ResultConsumer(private val sync: SyncCallable) : Consumer<JSONObject> {
    override fun accept(it: JSONObject) {
        sync.manager.handleResponse(it)
    }
}
