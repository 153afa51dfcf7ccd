/*
 * Declares control of a route session: start, end, target and current points, route options,
 * volume and mute, visibility, and the start, commit, stop and cancel operations, which return
 * io.reactivex.Completable values. Most state has both a getter and an observe stream.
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

    io.reactivex.Flowable<SuggestionState> observeInfo();

    boolean isReady();

    io.reactivex.Flowable<Boolean> observeEnabled();

    SearchResult getTarget();

    SearchResult getStart();

    SearchResult getEnd();

    RouteOptions getMode();

    /**
     * Like the lifecycle methods below, announce returns io.reactivex.Completable instead of void.
     */
    io.reactivex.Completable announce(float scale, String message);

    void setVolume(float currentVolume);

    void setBounds(Rect lastCaptureRegion, boolean networkTiles);

    void setState(RouteOptions state);

    void setPosition(SearchResult searchPoint);

    void setName(String name);

    void setMuted(boolean currentMute);

    void setStart(SearchResult start);

    void setVisible(boolean visible);

    boolean isActive();

    io.reactivex.Flowable<RoutePlan> observeSelected();

    void setEnd(SearchResult end);

    boolean isRunning();

    io.reactivex.Completable stopAsync();

    void show();

    void hide();

    io.reactivex.Completable startAsync();

    void refresh();

    io.reactivex.Completable commitAsync();

    io.reactivex.Flowable<RouteOptions> observeMode();

    io.reactivex.Flowable<Boolean> observeRunning();

    RoutePlan getSelected();

    /**
     * Unlike observeCamera, this stream takes a boolean argument.
     */
    io.reactivex.Flowable<RoutingState> observeVisibility(final boolean state);

    io.reactivex.Flowable<RoutingState> observeCamera();

    List<RoutePlan> getItems();

    SearchResult getCurrent();

    /**
     * NavigationBinder checks this on every alert and state item and speaks nothing while it
     * returns false.
     */
    boolean isLoaded();

    RoutingState getSnapshot();

    RouteOptions getState();

    io.reactivex.Completable cancelAsync();
}
