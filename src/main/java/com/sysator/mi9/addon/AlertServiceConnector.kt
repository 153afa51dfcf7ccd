/*
 * Builds a SettingsModel from an id and a flag. It first asks AdvertisingIdClient for them. If
 * that gives null, it binds an add-on service and reads the name and enabled state through
 * AddOnProxy. Both paths report their failures and return null instead of throwing, so fetch gives
 * null only when both fail.
 */
package com.sysator.mi9.addon

import android.content.Context
import android.content.Intent
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.sysator.mi9.bluetooth.ErrorReporter
import com.sysator.mi9.addon.connection.ServiceWaiter
import com.sysator.mi9.api.NamedFlag as SettingsModel
import com.sysator.mi9.e.network.http.Fetchable
import com.sysator.mi9.json.provider.util.api.StringDecoder
import com.sysator.mi9.wifi.account.FailureReporter

internal class AlertServiceConnector(private val context: Context) : Fetchable<SettingsModel?> {
    // Uses the advertising id when available, otherwise asks the alerts service.
    override suspend fun fetch(): SettingsModel? = fetchAdvertisingInfo() ?: bindAlertService()

    /**
     * An exception from the id client becomes a failed Result. The Result is reported, then turned
     * into null, so fetch falls through to the service.
     */
    private fun fetchAdvertisingInfo() = runCatching {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        SettingsModel(info.id, info.isLimitAdTrackingEnabled)
    }.also { FailureReporter.report(it.exceptionOrNull()) }.getOrNull()

    suspend fun bindAlertService(): SettingsModel? {
        try {
            val serviceWaiter = ServiceWaiter()

            val isServiceAvailable = context.bindService(
                    Intent(StringDecoder.lookup("alert_observer_object")).setPackage(StringDecoder.lookup("alerts")),
                    serviceWaiter,
                    Context.BIND_AUTO_CREATE
            )

            val settingsModel = if (isServiceAvailable) {

                // If the waiter is already marked connected, error() throws, and the catch below
                // returns null.
                if (serviceWaiter.connected) {
                    error("Check failed.")
                }

                serviceWaiter.connected = true
                // Blocks until the connection hands over the service binder.
                val binder = serviceWaiter.binderQueue.take()

                AddOnProxy(binder).run {
                    SettingsModel(getAddOnName(), isEnabled())
                }
            } else {
                null
            }

            // This runs whether or not the bind succeeded. An exception earlier skips it.
            context.unbindService(serviceWaiter)

            return settingsModel
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
        return null
    }
}
