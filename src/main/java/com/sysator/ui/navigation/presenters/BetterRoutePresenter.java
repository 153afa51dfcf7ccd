/*
 * Offers the driver a better route suggested by the navigation controller and resolves it
 * automatically when a timeout runs out. Suggestions flow from navigationService into
 * routeSubject, which feeds both the view and a countdown whose progress values reach the view
 * through progressSubject. Every path clears the suggestion by pushing null into routeSubject: the
 * timeout, acceptRoute and dismissRoute. The AcceptMode given to the constructor decides whether
 * the timeout also accepts the route or only clears it.
 */
package com.sysator.ui.navigation.presenters;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import com.sysator.common.services.itinerary.NavigationController;
import com.sysator.config.ResourceReader;
import com.sysator.cor3sdk.objects.restrictions.SuggestionState;
import com.sysator.ui.common.fragments.ReactiveFragment;
import com.sysator.f.flow.RxConversions;

public final class BetterRoutePresenter extends ReactiveFragment<BetterRoutePresenter.BetterRouteView> {

    public interface BetterRouteView {
        void showRoute(SuggestionState suggestionState);
        void setProgress(float progress);
    }

    private final rx.subjects.BehaviorSubject<SuggestionState> routeSubject = rx.subjects.BehaviorSubject.create();
    private final rx.subjects.BehaviorSubject<Float> progressSubject = rx.subjects.BehaviorSubject.create();

    @Inject ResourceReader preferences;
    @Inject NavigationController navigationService;

    public enum AcceptMode {
        AUTO_ACCEPT, AUTO_DISMISS
    }

    private final AcceptMode mode;

    public BetterRoutePresenter(AcceptMode mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bind route to view
        routeSubject.compose(this.<SuggestionState>combinedTransformers())
                .compose(this.<SuggestionState>deliveryTransformerFor())
                .subscribe(consumerOf((rx.functions.Action2<BetterRouteView, SuggestionState>) this::bindRoute));


        // bind progress to view
        progressSubject.compose(this.<Float>combinedTransformers())
                .compose(this.<Float>deliveryTransformerFor())
                .subscribe(consumerOf((rx.functions.Action2<BetterRouteView, Float>) BetterRouteView::setProgress));


        // resolve the suggestion automatically after a timeout
        final long dismissAfterSeconds = preferences.getInteger2(com.melvolor.karta.gps.es.R.integer.moca_navigation_better_route_dismiss_timeout);
        final long updateRateMilliseconds = 100;
        // Example: with a 10 s timeout resource, ticksUntilDismiss = 10 * 1000 / 100 = 100 and
        // progressIncrement = 1 / 100 = 0.01, so progress grows by 0.01 on each 100 ms tick.
        final long ticksUntilDismiss = dismissAfterSeconds * 1000 / updateRateMilliseconds;
        final float progressIncrement = 1F / ticksUntilDismiss;

        // Each state pushed into routeSubject goes to scheduleDismiss, and the progress values it
        // yields are sent into progressSubject for the view.
        routeSubject.switchMap(state -> scheduleDismiss(ticksUntilDismiss, progressIncrement, state))
                .compose(this.<Float>enabledGate())
                .subscribe((rx.functions.Action1<Float>) progressSubject::onNext);


        // feed route suggestions from the navigation controller
        RxConversions.fromFlowable(navigationService.observeInfo())
                .compose(this.<SuggestionState>enabledGate())
                .subscribe((rx.functions.Action1<SuggestionState>) routeSubject::onNext);
    }

    private void bindRoute(BetterRouteView view, SuggestionState suggestionState) {
        view.showRoute(suggestionState);

        // Tagging happens on every delivery of an enabled suggestion, never for a null or disabled
        // state.
        if (suggestionState != null && suggestionState.getEnabled()) {
            taggingService.onBetterRouteShown();
        }
    }

    private rx.Observable<Float> scheduleDismiss(long ticksUntilDismiss, float progressIncrement, SuggestionState suggestionState) {
        // A null or disabled suggestion yields a progress of 0F instead of a countdown, which is
        // how clearing the route resets the bar.
        if (suggestionState == null || !suggestionState.getEnabled()) {
            return rx.Observable.just(0F);
        }

        // The 100 ms period here must stay equal to updateRateMilliseconds, because
        // ticksUntilDismiss and progressIncrement were derived from it.
        return rx.Observable
                .interval(0L, 100L, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.computation())
                .map(value -> countDown(ticksUntilDismiss, progressIncrement, value));
    }

    private Float countDown(long ticksUntilDismiss, float progressIncrement, Long ticks) {
        // On reaching the last tick (tick 100 for a 10 s timeout), AUTO_ACCEPT accepts the route,
        // and in both modes null is then pushed to end the suggestion. The returned progress is
        // ticks * progressIncrement, for example 50 * 0.01 = 0.5.
        if (ticks >= ticksUntilDismiss) {
            if (mode == AcceptMode.AUTO_ACCEPT)
                acceptRoute();

            routeSubject.onNext((SuggestionState) null);
        }

        return ticks * progressIncrement;
    }

    public final void acceptRoute() {
        taggingService.onBetterRouteAccepted();

        // The suggestion is cleared in routeSubject before the controller is told, so the view
        // hides at once. dismissRoute below follows the same order without tagging.
        routeSubject.onNext((SuggestionState) null);

        navigationService.getSelected().betterRoute.accept()
                .onErrorComplete()
                .subscribe();
    }

    public final void dismissRoute() {
        routeSubject.onNext((SuggestionState) null);

        navigationService.getSelected().betterRoute.decline()
                .onErrorComplete()
                .subscribe();
    }
}
