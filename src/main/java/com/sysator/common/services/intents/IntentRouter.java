/*
 * Turns incoming Android intents into screens and navigation actions. route accepts four intent
 * actions. When the app is already running it resolves and handles the intent at once; otherwise
 * it stores the intent in pendingIntent for run to pick up during startup. Both paths go through
 * routeAsync, which asks the IntentResolver for a RouteRequest and passes it to handleResult.
 * There the request's intentAction, shortcut or action text chooses what to show. pendingIntent is
 * the only mutable state, and it is cleared on every route call and when run consumes it, so at
 * most one intent waits.
 */
package com.sysator.common.services.intents;

import android.content.Intent;
import android.text.TextUtils;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.common.services.NavigationService;
import com.sysator.common.services.itinerary.NavigationController;
import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.common.share.Navigator;
import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.ui.common.fragments.NDialogMessage;
import com.sysator.ui.quick_search.EmptyQuickSearchFragment;
import com.sysator.ui.quick_search.QuickSearchFragment;
import com.sysator.ui.store.StoreOfferDetailsFragment;
import com.sysator.f.flow.RxSchedulers;

import rx.Scheduler;
import rx.Single;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class IntentRouter implements IntentHandler {

    private final IntentResolver resolver;
    private final NavigationController routeSession;
    private final NavigationService navigationService;
    private final FragmentNavigator navigator;
    private final Navigator quickActions;
    private final TaggingTarget tagger;

    // kept until the startup steps pick it up
    private Intent pendingIntent = null;
    /**
     * Placed in the routeAsync chain between the resolve step and handleResult.
     */
    private final Scheduler scheduler;

    public IntentRouter(
            IntentResolver resolver,
            NavigationController routeSession,
            NavigationService navigationService,
            FragmentNavigator navigator,
            Navigator quickActions,
            TaggingTarget tagger,
            Scheduler scheduler) {
        this.resolver = resolver;
        this.routeSession = routeSession;
        this.navigationService = navigationService;
        this.navigator = navigator;
        this.quickActions = quickActions;
        this.tagger = tagger;
        this.scheduler = scheduler;
    }

    @Override public void release() { }

    @Override
    public void route(Intent intent, boolean isAppAlreadyRunning) {
        // Cleared before the action check, so any new intent drops an intent still waiting from an
        // earlier call, even when the new intent's action is not accepted.
        pendingIntent = null;
        String action = intent.getAction();
        // The first two actions are matched ignoring case and the last two exactly:
        // "android.intent.action.view" is accepted, while "com.sysator.mi9.action.menu" is not.
        if ("com.sysator.mi9.action.Start".equalsIgnoreCase(action) ||
                "android.intent.action.VIEW".equalsIgnoreCase(action) ||
                "com.google.android.gms.actions.SEARCH_ACTION".equals(action) ||
                "com.sysator.mi9.action.Menu".equals(action)) {
            // When the app is not running yet, only the latest accepted intent is kept; run routes
            // it later and clears the field.
            if (isAppAlreadyRunning) {
                routeAsync(intent).subscribeOn(Schedulers.io()).subscribe();
            } else {
                pendingIntent = intent;
            }
        }
    }

    /**
     * Joins the resolver, the scheduler and handleResult into one chain and converts its value
     * with RxSchedulers.toVoid, so callers learn only that routing ended, never the RouteRequest
     * itself.
     */
    private Single<Void> routeAsync(final Intent intent) {
        return Single.fromCallable(() -> resolve(intent))
                .observeOn(scheduler)
                .doOnSuccess(request -> handleResult(request))
                .compose(RxSchedulers.toVoid());
    }

    /**
     * The resolver call sits in a method declared to throw Exception so that the lambda in
     * routeAsync can call it.
     */
    private RouteRequest resolve(Intent intent) throws Exception {
        return resolver.resolve(intent);
    }

    private void handleResult(final RouteRequest request) {
        // A resolver that produced no request leaves the screen unchanged.
        if (request == null) return;

        // An explicit intentAction wins over a shortcut or action text in the same request; an
        // intentAction that matches none of the branches below does nothing.
        if (null != request.intentAction) {
            if (request.intentAction == IntentAction.CANT_FIND_LOCATION) {
                // The dialog text comes from three string resources; the trailing empty string and
                // null are passed unchanged to createArguments.
                navigator.show(NDialogMessage.class,
                        NDialogMessage.createArguments(
                                Application.getInstance().getString(R.string.navigation_address_not_found_title),
                                Application.getInstance().getString(R.string.address_resolution_failed_msg),
                                Application.getInstance().getString(R.string.ok_btn),
                                "", null));
            } else if (request.intentAction == IntentAction.STOP_NAVIGATION) {
                // Stopping is skipped when the route session is not running, so a stop request
                // with no active route has no effect.
                if (routeSession.isRunning()) {
                    navigationService.stopNavigation();
                }
            } else if (request.intentAction == IntentAction.START_NAVIGATION) {
                NavigationController navigationSettings = routeSession;
                navigationSettings.setState(navigationSettings.getState());
                navigationService.setAction(NavigationService.NavigationAction.DESTINATION, navigator.getCurrentFragment());
                navigationService.navigateTo(request.shortcut);
            } else if (request.intentAction == IntentAction.START_NAVIGATION_AUTO) {
                NavigationController navigationSettings = routeSession;
                navigationSettings.setState(navigationSettings.getState());
                // The only difference from START_NAVIGATION is the QUICK_ROUTE action recorded
                // before navigating to request.shortcut.
                navigationService.setAction(NavigationService.NavigationAction.QUICK_ROUTE, navigator.getCurrentFragment());

                navigationService.navigateTo(request.shortcut);
            } else if (request.intentAction == IntentAction.QUICK_SEARCH) {
                // The second flag is true only for empty or null text: action "" gives
                // showQuickSearch("", true, ...), while "fuel" gives showQuickSearch("fuel",
                // false, ...).
                quickActions.showQuickSearch(request.action, TextUtils.isEmpty(request.action), FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM);
            } else if (request.intentAction == IntentAction.QUICK_SEARCH_FAVOURITES) {
                navigator.show(QuickSearchFragment.class,
                        QuickSearchFragment.createArguments("", EmptyQuickSearchFragment.Tab.FAVOURITES_TAB, false),
                        FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM);
            } else if (request.intentAction == IntentAction.NAVIGATE_HOME || request.intentAction == IntentAction.NAVIGATE_WORK) {
                // Same steps as START_NAVIGATION, but the action is set before the state is
                // written back; request.shortcut holds the home or work place supplied by the
                // resolver.
                navigationService.setAction(NavigationService.NavigationAction.DESTINATION, navigator.getCurrentFragment());
                NavigationController navigationSettings = routeSession;
                navigationSettings.setState(navigationSettings.getState());
                navigationService.navigateTo(request.shortcut);
            } else if (request.intentAction == IntentAction.SET_AND_NAVIGATE_HOME || request.intentAction == IntentAction.SET_AND_NAVIGATE_WORK) {
                // Records which place is being set, using the visible fragment instead of the
                // current one, and then opens a quick search with no text and the flag true so the
                // user can pick that place.
                NavigationService.NavigationAction act = request.intentAction == IntentAction.SET_AND_NAVIGATE_HOME ?
                        NavigationService.NavigationAction.SET_NAVIGATE_HOME :
                        NavigationService.NavigationAction.SET_NAVIGATE_WORK;
                navigationService.setAction(act, navigator.getVisibleFragment());
                quickActions.showQuickSearch(null, true, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM);
            } else if (request.intentAction == IntentAction.NEARBY_PLACES) {
                quickActions.showNearbyPlaces();
            } else if (request.intentAction == IntentAction.NEARBY_PLACES_CATEGORIES) {
                quickActions.showNearbyCategories();
            } else if (request.intentAction == IntentAction.NEARBY_PARKING) {
                // The recorded action depends only on whether the route session has a current
                // entry: CHOOSE_STOP when it has one, QUICK_ROUTE when it does not.
                NavigationService.NavigationAction act = routeSession.getCurrent() != null ?
                        NavigationService.NavigationAction.CHOOSE_STOP:
                        NavigationService.NavigationAction.QUICK_ROUTE;

                navigationService.setAction(act, navigator.getCurrentFragment());
                quickActions.showNearbyParking();
            } else if (request.intentAction == IntentAction.STORE_OFFER) {
                // The whole extra string must parse as a long offer id: "42" opens offer 42, while
                // null, "" or "abc" leave the screen unchanged.
                if (request.extra != null) {
                    try {
                        final long id = Long.parseLong(request.extra);
                        navigator.show(StoreOfferDetailsFragment.class, StoreOfferDetailsFragment.createArguments(id), FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM);
                    } catch (NumberFormatException ignore) { }
                }
            } else if (request.intentAction == IntentAction.DETAILS) {
                // When request includes result, we show its details.
                quickActions.showDetails(request.shortcut, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM);
            } else if (request.intentAction == IntentAction.OPEN_MAP) {
                navigator.showMap();
            } else if (request.intentAction == IntentAction.OPEN_DOWNLOADS) {
                quickActions.showDownloads();
            } else if (request.intentAction == IntentAction.OPEN_UPDATES) {
                quickActions.showUpdates();
            } else if (request.intentAction == IntentAction.OPEN_SETTINGS) {
                quickActions.showSettings();
            } else if (request.intentAction == IntentAction.OPEN_SETTINGS_VOICE) {
                quickActions.showVoiceSettings();
            } else if (request.intentAction == IntentAction.OPEN_SETTINGS_NAVIGATION) {
                quickActions.showNavigationSettings();
            } else if (request.intentAction == IntentAction.OPEN_SETTINGS_LOCATOR) {
                quickActions.showLocatorSettings();
            } else if (request.intentAction == IntentAction.OPEN_SUPPORT) {
                quickActions.showSupport();
            } else if (request.intentAction == IntentAction.OPEN_SUPPORT_HELP_CENTER) {
                quickActions.showHelpCenter();
            }
        } else if (request.shortcut != null) {
            quickActions.showDetails(request.shortcut, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM);
        } else if (!TextUtils.isEmpty(request.action)) {
            quickActions.showQuickSearch(request.action, false, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM);
        }
    }

    /**
     * Reading through a method lets run's lambda read the field when that lambda executes, not
     * when run is called.
     */
    private Intent getPendingIntent() throws Exception { return this.pendingIntent; }

    /**
     * Serves as a startup step; handleIntent supplies the result, which is true when a stored
     * intent was routed and false when none was waiting.
     */
    @Override
    public Single<Boolean> run(FragmentNavigator navigator) {
        return Single.fromCallable(() -> getPendingIntent())
                .flatMap((Func1<Intent, Single<? extends Boolean>>) intent -> handleIntent(intent));
    }

    /**
     * The field is cleared before routing starts so the same intent cannot be routed twice. The
     * non-null branch maps routing's completion to true, while the null branch is built from
     * false.
     */
    private Single handleIntent(Intent intent) {
        if (intent != null) {
            pendingIntent = null;
            return routeAsync(intent).subscribeOn(Schedulers.io()).map(done -> true);
        } else {
            return Single.just(false);
        }
    }
}
