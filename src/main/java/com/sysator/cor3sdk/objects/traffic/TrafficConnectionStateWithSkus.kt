/*
 * Pairs a traffic manager state with SKU lists keyed by connection state.
 */
package com.sysator.cor3sdk.objects.traffic

data class TrafficConnectionStateWithSkus(
    val connectionState: TrafficObserver.TrafficManagerState,
    val skus: Map<TrafficObserver.TrafficConnectionState, List<String>>
)
