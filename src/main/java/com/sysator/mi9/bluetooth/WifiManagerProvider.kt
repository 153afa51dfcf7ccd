/*
 * The Wi-Fi manager of the application context, or null where the device has none.
 */
package com.sysator.mi9.bluetooth

import android.content.Context
import android.net.wifi.WifiManager

object WifiManagerProvider {
    @JvmStatic
    fun get(context: Context): WifiManager? =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
}
