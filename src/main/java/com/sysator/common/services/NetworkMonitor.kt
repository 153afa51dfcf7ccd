/*
 * Tracks device connectivity through ConnectivityManager and exposes it both as current values and
 * as RxJava streams. Two BehaviorSubjects hold the state. The connected flag starts false and
 * changes only on availability callbacks. The network type is seeded from the active network at
 * construction and then follows capability changes. A callback registered in init keeps its own
 * list of available networks, so the device counts as connected while at least one remains.
 * Subscribers to either stream get the latest value at once and then every update.
 */
package com.sysator.common.services

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.sysator.util.logging.Logger
import com.sysator.util.logging.LoggerFactory
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class NetworkMonitor(context: Context) : AppServices {

    private val logger: Logger = LoggerFactory.create(this).build()

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val connectedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * The initial type comes from the active network's capabilities, read before the callback is
     * registered; if none come back, typeOf yields NONE.
     */
    private val typeSubject: BehaviorSubject<AppServices.NetworkType> = BehaviorSubject.createDefault(
        typeOf(
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    )
    )

    /**
     * The `!!` cannot fail because both subjects are created with a default value, so neither ever
     * lacks one.
     */
    override val isConnected: Boolean
        get() = connectedSubject.value!!

    override val currentType: AppServices.NetworkType
        get() = typeSubject.value!!

    override val connectedStream: Observable<Boolean>
        get() = connectedSubject

    override val typeStream: Observable<AppServices.NetworkType>
        get() = typeSubject

    init {
        // The request is built with no added requirements, and the callback stays registered for
        // as long as the ConnectivityManager keeps it.
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(),
            object : ConnectivityManager.NetworkCallback() {

                // Networks currently available, compared by their handle
                private val networks: MutableList<Network> = ArrayList()

                override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                    // Whichever network reported a change last sets the type, not necessarily the
                    // active one. For example, a Wi-Fi update arriving after a cellular one sets
                    // WIFI.
                    typeSubject.onNext(typeOf(capabilities))
                }

                override fun onAvailable(network: Network) {
                    // Networks are matched by networkHandle, so a repeated onAvailable for the
                    // same network keeps a single entry.
                    if (networks.firstOrNull { it.networkHandle == network.networkHandle } == null) {
                        networks.add(network)
                    }
                    // The list has just received or already held this network, so this value is
                    // always true here.
                    val connected = networks.isNotEmpty()
                    logger.debug("onAvailable -> connected: $connected, type: ${typeOf(connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork))}")
                    connectedSubject.onNext(connected)
                }

                override fun onLost(network: Network) {
                    // Connected turns false only when the last tracked network goes. For example,
                    // with Wi-Fi and cellular both available, losing Wi-Fi still emits true.
                    networks.removeAll {it.networkHandle == network.networkHandle }
                    val connected = networks.isNotEmpty()
                    logger.debug("onAvailable -> connected: $connected, type: ${typeOf(connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork))}")
                    connectedSubject.onNext(connected)
                }


            })
    }

    companion object {
        /**
         * Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports reports
         * WIFI. Bluetooth and cellular both map to MOBILE, and any other transport gives NONE.
         */
        private fun typeOf(capabilities: NetworkCapabilities?): AppServices.NetworkType {
            return if (capabilities == null) AppServices.NetworkType.NONE
            else when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                AppServices.NetworkType.WIFI

                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                AppServices.NetworkType.MOBILE

            else -> AppServices.NetworkType.NONE
        }
        }
    }

}
