/*
 * Decides how to load a source at app start from the page stored in PageCache. With no stored key
 * it builds a fresh RouteSession. With a stored key it checks expiry against the latest page: it
 * continues the session with SessionLoader while the key is still valid, and reloads through
 * LoadHandler with the stored key once it has expired.
 */
package com.sysator.mi9.sync2

import com.sysator.mi9.appresources.Executor2
import com.sysator.mi9.json.Fetcher
import android.content.Context
import com.sysator.activation.network.base.RouteRequest
import com.sysator.activation.service.ExpiryChecker
import com.sysator.activation.service.PageCache
import com.sysator.activation.service.StartupManager
import com.sysator.mi9.actions.LoadHandler
import com.sysator.mi9.appresources.ContextUtils
import com.sysator.mi9.appresources.Source
import com.sysator.mi9.e.state.StringPair
import com.sysator.mi9.k.loaders.SessionLoader
import com.sysator.mi9.keys.RouteSession
import com.sysator.mi9.keys.base.BaseFlag

class AppSession(private val context: Context) : BaseSession(StartupManager(context)) {

    override suspend fun fetchSuspend(source: Source) {
        // Storage is initialised here, before PageCache is built from transport.storage below.
        transport.initStorage(BaseFlag(true))

        val cache = PageCache(transport.storage)
        cache.setFlag(false)
        val storedKey = cache.fetchRemotePage()
        if (storedKey == null) {
            // No key, do a full fetch
            val config = buildConfig()
            val loader = LoadHandler(context, config, transport)
            (source.load() as Executor2<Fetcher>).execute(loader)
        } else {
            // Check validity
            val latest = cache.getLatestPage()
            val expired = ExpiryChecker.isExpired(storedKey, latest)
            if (!expired) {
                // Valid, use existing
                val requestLoader = SessionLoader(context, storedKey, transport)
                (source.load() as Executor2<Fetcher>).execute(requestLoader)
            } else {
                // Expired, reload with the stored config
                val loader = LoadHandler(context, storedKey, transport)
                (source.load() as Executor2<Fetcher>).execute(loader)
            }
        }
    }

    private fun buildConfig(): RouteSession {
        // All ten request fields start as null, and the app version paired with the package name
        // is passed to buildRoute to form the session.
        val config = RouteRequest(null, null, null, null, null, null, null, null, null, null)
        val version = ContextUtils.getAppVersion(context)
        val firmware = StringPair(version, context.packageName)
        return config.buildRoute(firmware)
    }
}
