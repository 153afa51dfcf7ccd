/*
 * Declares control of a route session: start, end, target and current points, route options,
 * volume and mute, visibility, and the start, commit, stop and cancel operations, which return
 * io.a.b_2 values. Most state has both a getter and an observe stream.
 */
package com.sysator.common.services.itinerary;

import android.graphics.Rect;

import com.sysator.common.services.location.SearchResult;
import com.sysator.common.services.navigation.state.RouteOptions;
import com.sysator.common.services.navigation.state.RoutePlan;
import com.sysator.cor3sdk.objects.restrictions.SuggestionState;

import java.util.List;

public interface NavigationController {

    void resetView();

    void clearRoute();

    boolean hasFocus();

    io.a.f_2<SuggestionState> observeInfo();

    boolean isReady();

    io.a.f_2<Boolean> observeEnabled();

    SearchResult getTarget();

    SearchResult getStart();

    SearchResult getEnd();

    RouteOptions getMode();

    /**
     * Like the lifecycle methods below, announce returns io.a.b_2 instead of void.
     */
    io.a.b_2 announce(float scale, String message);

    void setVolume(float currentVolume);

    void setBounds(Rect lastCaptureRegion, boolean networkTiles);

    void setState(RouteOptions state);

    void setPosition(SearchResult searchPoint);

    void setName(String name);

    void setMuted(boolean currentMute);

    void setStart(SearchResult start);

    void setVisible(boolean visible);

    boolean isActive();

    io.a.f_2<RoutePlan> observeSelected();

    void setEnd(SearchResult end);

    boolean isRunning();

    io.a.b_2 stopAsync();

    void show();

    void hide();

    io.a.b_2 startAsync();

    void refresh();

    io.a.b_2 commitAsync();

    io.a.f_2<RouteOptions> observeMode();

    io.a.f_2<Boolean> observeRunning();

    RoutePlan getSelected();

    /**
     * Unlike observeCamera, this stream takes a boolean argument.
     */
    io.a.f_2<RoutingState> observeVisibility(final boolean state);

    io.a.f_2<RoutingState> observeCamera();

    List<RoutePlan> getItems();

    SearchResult getCurrent();

    /**
     * NavigationBinder checks this on every alert and state item and speaks nothing while it
     * returns false.
     */
    boolean isLoaded();

    RoutingState getSnapshot();

    RouteOptions getState();

    io.a.b_2 cancelAsync();
}
