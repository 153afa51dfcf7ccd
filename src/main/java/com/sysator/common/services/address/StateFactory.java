/*
 * Maps a COR3 StateResult to the app's StateResult. Unlike the other factories it has no
 * includeTitle choice and always uses address as the summary, with name filling both title
 * arguments.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.GeoPoint;

import java.util.List;

public final class StateFactory {

    public static final StateFactory instance = new StateFactory();

    private StateFactory() {
    }

    public static StateResult fromState(com.sysator.cor3sdk.objects.search.result.StateResult state) {
        return new StateResult(
                state.id,
                state.name,
                state.name,
                (List<String>) (List<?>) state.areaAddress,
                state.formattedAddressShort,
                state.formattedAreaAddress,
                state.distance != null ? (long) (float) state.distance : null,
                new GeoPoint(state.point),
                null,
                state.abbreviation
        );
    }
}
