/*
 * Gives sessions a default Fetcher: fetch returns Unit, and fetchWithKey reloads the source
 * through a SyncCollector for ReloadKey and ContextHolder keys and ignores all other keys.
 */
package com.sysator.mi9.sync2

import com.sysator.mi9.appresources.Executor2
import com.sysator.activation.service.PageCache
import com.sysator.activation.service.StartupManager
import com.sysator.mi9.appresources.Source
import com.sysator.mi9.json.Fetcher
import com.sysator.mi9.json.KeyMarker
import com.sysator.mi9.sync2.loaders.ReloadKey
import com.sysator.mi9.k.loaders.SyncCollector

abstract class BaseSession(
    @JvmField val transport: StartupManager
) : Fetcher {

    override fun fetch(): Any {
        // default no-op
        return Unit
    }

    override suspend fun fetchWithKey(source: Source, key: KeyMarker) {
        when (key) {
            is ReloadKey -> {
                val loader = SyncCollector(transport)
                (source.load() as Executor2<Fetcher>).execute(loader)
            }
            is ContextHolder -> {
                // Context keys set the PageCache flag to true before reloading, while AppSession
                // sets the same flag to false at the start of its fetch.
                val cache = PageCache(transport.storage)
                cache.setFlag(true)
                val loader = SyncCollector(transport)
                (source.load() as Executor2<Fetcher>).execute(loader)
            }
            else -> {
                // default no-op
            }
        }
    }
}
