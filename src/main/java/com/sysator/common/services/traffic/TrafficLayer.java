/*
 * The map's traffic layer as the app sees it: set up once on the engine, connected while resumed,
 * shown or hidden through the stored layer setting. TrafficLayerPresenter implements it.
 */
package com.sysator.common.services.traffic;

import io.reactivex.Observable;

public interface TrafficLayer {

    void init();

    Observable<Boolean> trafficLayerChanges();

    void toggleTrafficLayer();

    void pause();

    void resume();

    void setTrafficLayerVisible(boolean visible);

    boolean isTrafficLayerVisible();
}
