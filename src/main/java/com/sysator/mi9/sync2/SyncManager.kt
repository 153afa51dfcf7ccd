/*
 * Begins a sync session by initialising the transport, reading the remote page through a
 * PageCache, and choosing one loader from the cache's state. A flagged cache always leads to
 * SyncCollector. Otherwise, the remote page is compared with the latest cached page, and an
 * expired result picks LoadHandler while any other result picks SessionLoader.
 */
package com.sysator.mi9.sync2

import com.sysator.mi9.appresources.Executor2
import com.sysator.mi9.json.Fetcher
import android.content.Context
import com.sysator.mi9.appresources.Source
import com.sysator.activation.service.ExpiryChecker
import com.sysator.activation.service.PageCache
import com.sysator.activation.service.StartupManager
import com.sysator.mi9.actions.LoadHandler
import com.sysator.mi9.json.KeyMarker
import com.sysator.mi9.keys.base.BaseFlag
import com.sysator.mi9.k.loaders.ContextProvider
import com.sysator.mi9.k.loaders.SessionLoader
import com.sysator.mi9.k.loaders.SyncCollector

internal class SyncManager(
    private val context: Context
) : BaseSession(StartupManager(context)) {

    override suspend fun fetchSuspend(source: Source) {
        // The session is initialised before the PageCache is built on transport.storage.
        transport.initSession(initialized = BaseFlag(true))

        val pageCache = PageCache(transport.storage)
        // When there is no remote page, the fetch ends without running any handler.
        val drive = pageCache.fetchRemotePage() ?: return

        // The flag check comes before the expiry check, so a flagged cache never reaches
        // LoadHandler or SessionLoader.
        if (pageCache.isFlagged()) {
            return (source.load() as Executor2<Fetcher>).execute(SyncCollector(transport))
        }

        val latestPage = pageCache.getLatestPage()

        if (ExpiryChecker.isExpired(drive, latestPage)) {
            (source.load() as Executor2<Fetcher>).execute(LoadHandler(context, drive, transport))
        }
        else {
            (source.load() as Executor2<Fetcher>).execute(SessionLoader(context, drive, transport))
        }
    }

    override suspend fun fetchWithKey(source: Source, key: KeyMarker) {
        super.fetchWithKey(source, key)
        if (key is ContextProvider) {
            // The AppSession takes its context from the key, not from the context passed to this
            // class.
            (source.load() as Executor2<Fetcher>).execute(AppSession(context = key.context))
        }
    }
}
