/*
 * Turns routing-service events into two view calls. A routing error raised while a stop is being
 * added makes the view show progress for that error's type. Any other routing error, and the
 * service reporting that it is no longer running, make the view hide the route warning. All three
 * pipelines are built once in onCreate and bound to the fragment lifecycle. They reach the view
 * only through the ReactiveFragment delivery transformers, so each static handler receives the
 * view as its first argument.
 */
package com.sysator.ui.navigation;

import android.os.Bundle;
import android.util.Pair;

import com.sysator.common.services.itinerary.NavigationController;
import com.sysator.common.services.itinerary.RoutingParameters;
import com.sysator.common.services.itinerary.RoutingState.RoutingStateError;
import com.sysator.ui.common.fragments.ReactiveFragment;
import com.sysator.f.flow.RxConversions;

import javax.inject.Inject;

public final class RouteNotificationsFragment extends ReactiveFragment<RouteNotificationsFragment.RouteNotificationsView> {

    @Inject
    NavigationController routeService;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The error type and the parameters travel together as a pair. The filter needs the
        // parameters and showRoute needs the type. This is the only pipeline that uses
        // deliverLatestToView rather than deliverToView.
        RxConversions.fromObservable(routeService.observeCamera())
                .ofType(RoutingStateError.class)
                .map(stateError -> new Pair<>(stateError.error, stateError.getRoutingParameters()))
                .filter(input -> input.second.isAddingStop)
                .compose(bindToLifecycle())
                .compose(deliverLatestToView())
                .subscribe(consumerOf(RouteNotificationsFragment::showRoute));

        // This reads the same error events as the pipeline above, with the opposite isAddingStop
        // test. Each routing error therefore reaches exactly one of the two pipelines.
        RxConversions.fromObservable(routeService.observeCamera())
                .ofType(RoutingStateError.class)
                .map(RoutingStateError::getRoutingParameters)
                .filter(i -> !i.isAddingStop)
                .compose(bindToLifecycle())
                .compose(deliverToView())
                .subscribe(consumerOf(RouteNotificationsFragment::showRouteWarning));

        // Only false values from observeRunning pass, so the warning is hidden when running stops
        // and true values are dropped.
        RxConversions.fromObservable(routeService.observeRunning())
                .filter(b -> !b)
                .compose(bindToLifecycle())
                .compose(deliverToView())
                .subscribe(consumerOf(RouteNotificationsFragment::showWarning));
    }

    /**
     * routeInProgress is always false here because of the filter above, and the handler ignores
     * it.
     */
    private static void showWarning(RouteNotificationsView view, Boolean routeInProgress) {
        view.hideRouteWarning();
    }

    private static void showRouteWarning(RouteNotificationsView view, RoutingParameters parameters) {
        view.hideRouteWarning();
    }

    /**
     * Only the error type is used; the parameters in the pair served the isAddingStop filter.
     */
    private static void showRoute(RouteNotificationsView view, Pair<RoutingStateError.ErrorType, RoutingParameters> result) {
        view.showProgress(result.first);
    }

    public interface RouteNotificationsView {
        void showProgress(RoutingStateError.ErrorType type);
        void hideRouteWarning();
    }
}
