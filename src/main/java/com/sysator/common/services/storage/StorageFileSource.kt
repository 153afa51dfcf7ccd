/*
 * The state of the storage the files live on: an event each time a storage is mounted, removed
 * or unmounted.
 */
package com.sysator.common.services.storage

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.sysator.common.services.FileSource
import com.sysator.util.BroadcastObservables
import io.reactivex.Flowable

class StorageFileSource(private val context: Context) : FileSource {
    override fun observeState(): Flowable<Any> {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_MEDIA_MOUNTED)
            addAction(Intent.ACTION_MEDIA_UNMOUNTED)
            addAction(Intent.ACTION_MEDIA_REMOVED)
            addDataScheme("file")
        }
        return BroadcastObservables.observe(context, filter).map { it as Any }
    }
}
