/*
 * Drives SpeedometerFragment: each route state with a current speed reaches the view as the speed
 * in the chosen units, and the gauge turns to its overspeed colours while the speed is above the
 * state's speed limit.
 */
package com.sysator.ui.navigation.presenters;

import android.os.Bundle;

import javax.inject.Inject;

import com.sysator.common.services.formatting.DistanceFormatter;
import com.sysator.common.services.formatting.FormattedValue;
import com.sysator.common.services.itinerary.NavigationSource;
import com.sysator.common.services.navigation.state.RouteObserverState;
import com.sysator.ui.common.fragments.ReactiveFragment;
import com.sysator.f.flow.RxConversions;

public final class SpeedometerPresenter extends ReactiveFragment<SpeedometerPresenter.SpeedometerView> {

    public interface SpeedometerView {
        void setSpeed(String speed, int unitsStringId);
        void setOverspeed(boolean isOverspeed);
    }

    @Inject public NavigationSource navigationSource;
    @Inject public DistanceFormatter formatter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxConversions.fromFlowable(navigationSource.observeStates())
                .filter(state -> state.getCurrentSpeed() != null)
                .compose(this.<RouteObserverState>combinedTransformers())
                .compose(this.<RouteObserverState>deliveryTransformerFor())
                .subscribe(consumerOf((rx.functions.Action2<SpeedometerView, RouteObserverState>) this::bindSpeed));
    }

    private void bindSpeed(SpeedometerView view, RouteObserverState state) {
        FormattedValue speed = formatter.buildSpeedData(state.getCurrentSpeed());
        view.setSpeed(speed.getValue(), speed.getUnitsId());
        view.setOverspeed(state.getSpeedLimit() != null && state.getCurrentSpeed() > state.getSpeedLimit());
    }
}
