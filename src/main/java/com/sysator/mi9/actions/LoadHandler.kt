/*
 * Finds the page to load and passes it on in a `LoadedState`. It prefers a page read back from
 * storage and caches it, otherwise it falls back to the constructor's session.
 */
package com.sysator.mi9.actions

import com.sysator.mi9.appresources.Executor2
import com.sysator.mi9.json.Fetcher
import android.content.Context
import com.sysator.activation.service.PageCache
import com.sysator.mi9.common.Services
import com.sysator.mi9.appresources.Source
import com.sysator.mi9.keys.RouteSession
import com.sysator.mi9.sync2.BaseSession
import com.sysator.mi9.startup.loaders.LoadedState

class LoadHandler(
    private val context: Context?,
    private val manager: RouteSession,
    services: Services
) : BaseSession(services) {

    override suspend fun fetchSuspend(source: Source) {
        // Preparation runs before the stored page is read.
        services.prepare(manager)
        val storedPage: RouteSession? = services.pages.loadPage()
        if (storedPage != null) {
            PageCache(services.storage).savePage(storedPage)
        }
        // A null stored page is never cached, and the injected `manager` is used instead.
        val page = storedPage ?: manager
        (source.load() as Executor2<Fetcher>).execute(LoadedState(context, page, services))
    }
}
