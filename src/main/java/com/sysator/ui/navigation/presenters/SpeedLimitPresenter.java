/*
 * Drives SpeedLimitFragment: the speed limit of each route state is shown in the chosen units and
 * the widget fades in; a state without a limit fades it out.
 */
package com.sysator.ui.navigation.presenters;

import android.os.Bundle;

import javax.inject.Inject;

import com.sysator.common.services.formatting.DistanceFormatter;
import com.sysator.common.services.itinerary.NavigationSource;
import com.sysator.common.services.navigation.state.RouteObserverState;
import com.sysator.ui.common.fragments.ReactiveFragment;
import com.sysator.f.flow.RxConversions;

/**
 * A presenter kept as a fragment: onCreate makes its one subscription, and each route state that
 * subscription delivers reaches bindLimit together with the view.
 */
public final class SpeedLimitPresenter extends ReactiveFragment<SpeedLimitPresenter.SpeedLimitView> {

    public interface SpeedLimitView {
        void setSpeedLimitVisible(boolean visible);
        void setSpeedLimitText(String text);
        void animateSpeedLimitVisible(boolean visible);
    }

    @Inject public NavigationSource navigationSource;
    @Inject public DistanceFormatter formatter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No state is filtered out, so a state without a limit still arrives and fades the widget
        // out; states pass through the fragment's combined and delivery transformers before
        // consumerOf hands each one to bindLimit.
        RxConversions.fromFlowable(navigationSource.observeStates())
                .compose(this.<RouteObserverState>combinedTransformers())
                .compose(this.<RouteObserverState>deliveryTransformerFor())
                .subscribe(consumerOf((rx.functions.Action2<SpeedLimitView, RouteObserverState>) this::bindLimit));
    }

    private void bindLimit(SpeedLimitView view, RouteObserverState state) {
        Float limit = state.getSpeedLimit();
        // Without a limit the text is left as it was, so the widget fades out still showing the
        // last limit.
        if (limit != null) {
            view.setSpeedLimitText(formatter.formatSpeed(limit, false));
        }
        // E.g. a limit of 50 sets the text and fades the widget in; a following state with a null
        // limit fades it out.
        view.animateSpeedLimitVisible(limit != null);
    }
}
