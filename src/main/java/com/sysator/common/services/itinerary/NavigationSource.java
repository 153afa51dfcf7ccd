/*
 * Declares the feeds of a navigation session: the current RouteObserverState, streams of route
 * states and alert events, a NavigationMonitor stream, and an AnnouncementsService callback
 * setter.
 */
package com.sysator.common.services.itinerary;

import com.sysator.common.services.announcements.AnnouncementsService;
import com.sysator.common.services.navigation.state.AlertObserverState;
import com.sysator.common.services.navigation.state.RouteObserverState;
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor;

import io.reactivex.Single;

public interface NavigationSource {

    RouteObserverState getCurrentState();

    void setListener(final AnnouncementsService callback);

    Single<NavigationMonitor> observeLocation();

    io.reactivex.Flowable<AlertObserverState> observeEvents();

    io.reactivex.Flowable<RouteObserverState> observeStates();
}
