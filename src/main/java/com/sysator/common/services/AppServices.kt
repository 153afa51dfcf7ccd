/*
 * The app's connectivity service, implemented by NetworkMonitor: whether a network is up and of
 * which type, now and as streams.
 */
package com.sysator.common.services

import io.reactivex.Observable

interface AppServices {

    val isConnected: Boolean

    val currentType: NetworkType

    val connectedStream: Observable<Boolean>

    val typeStream: Observable<NetworkType>

    enum class NetworkType { WIFI, MOBILE, NONE }
}
