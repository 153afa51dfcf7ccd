/*
 * Runs the in-car turn-by-turn screen. On first creation it adds the lanes, navigation bar,
 * reroute, better-route, dashboard and two maneuver child fragments, then drives the screen from
 * one full-screen flag. The compass, zoom and gesture actions set that flag, and back or a
 * configured timeout clears it. The flag picks the camera mode, hides the GPS-waiting overlay and
 * slides the top components and bottom bar. GPS-off reports raise a GpsDisabledDialog, and dialog
 * and menu results arrive in onFragmentResult. Every way out ends in dismissTop.
 */
package com.sysator.automotive.ui.navigation;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.s;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvolor.karta.gps.es.R;
import com.sysator.automotive.ui.common.fragments.AutomotiveDialogMessage;
import com.sysator.automotive.ui.common.views.AutomotiveCompassButton;
import com.sysator.automotive.ui.common.views.AutomotiveFloatingSquaredButton;
import com.sysator.automotive.ui.main.AutomotiveDashboardFragment;
import com.sysator.automotive.ui.navigation.presenters.AutomotiveBetterRouteFragment;
import com.sysator.automotive.ui.navigation.presenters.AutomotiveNavigationBarFragment;
import com.sysator.automotive.ui.navigation.presenters.AutomotiveReRouteFragment;
import com.sysator.automotive.ui.route_planner.AutomotiveRoutePlannerFragment;
import com.sysator.common.services.NavigationService;
import com.sysator.common.services.map.view.CameraMode;
import com.sysator.common.services.map.view.MapStyle;
import com.sysator.common.services.itinerary.RoutingState;
import com.sysator.common.services.navigation.state.RouteOptions;
import com.sysator.common.services.tagging.TaggingValues;
import com.sysator.cor3sdk.objects.map.CameraAttributes;
import com.sysator.cor3sdk.objects.map.CameraController;
import com.sysator.ui.common.fragments.FragmentTransition;
import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.ui.gestures.GestureListener;
import com.sysator.ui.main.MainDependencies;
import com.sysator.ui.navigation.RouteNotificationsFragment;
import com.sysator.ui.navigation.a.GpsDisabledDialog;
import com.sysator.ui.navigation.presenters.SkipPointButtonFragment;
import com.sysator.ui.route_planner.RoutePlannerPresenter;
import com.sysator.util.AnimUtils;
import com.sysator.util.FragmentAnimator;
import com.sysator.util.ViewUtils;
import com.sysator.f.flow.RxConversions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.f_2;
import rx.internal.a.ai;
import rx.internal.a.as;
import rx.internal.a.e_2;

/**
 * Acts as listener for the dashboard, navigation bar, reroute, route-notification and skip-point
 * parts; most of those callbacks just dismiss this screen through dismissTop.
 */
@e.a.d_2(a = RouteNotificationsFragment.class)
public class AutomotiveNavigationFragment extends PresenterFragment<RouteNotificationsFragment> implements
        AutomotiveDashboardFragment.DashboardListener, AutomotiveNavigationBarFragment.NavigationBarListener,
        AutomotiveReRouteFragment.ReRouteListener,
        RouteNotificationsFragment.RouteNotificationsView,
        SkipPointButtonFragment.SkipPointListener {

    private static final String TAG = "AutomotiveNavigationFragment";
    /**
     * Confirm-result key given to the stop-navigation dialog in onTransitionRequested;
     * onFragmentResult treats its mere presence in the result bundle as a yes, whatever its value.
     */
    private final String resultKey = "KEY_RESULT_EXIT_YES";
    @BindView(R.id.maneuvers_place_holder)
    ViewGroup maneuversPlaceHolder;
    /**
     * May be null: updateTopComponents checks it before touching either maneuver holder, and its
     * presence doubles the slide distance.
     */
    @BindView(R.id.maneuvers_distance_place_holder)
    ViewGroup maneuversDistancePlaceHolder;
    @BindView(R.id.lanes_place_holder)
    ViewGroup lanesPlaceHolder;

    @BindView(R.id.bottom_bar_container)
    ViewGroup bottomBarContainer;
    @BindView(R.id.traffic_layer_btn)
    AutomotiveFloatingSquaredButton trafficLayerBtn;
    @BindView(R.id.top_container)
    View topContainer;
    @BindView(R.id.map_viewer_waiting_for_gps)
    View waitingForGpsView;
    @BindView(R.id.compass_mode_btn)
    AutomotiveCompassButton compassButton;

    /**
     * Full-screen flag shared by the whole screen, created from false. setFullScreen writes it,
     * onBackPressed reads it through h(), and the camera, overlay, slide and timeout streams
     * derive from it.
     */
    rx.h.a_2<Boolean> fullScreen = rx.h.a_2.d(false);

    /**
     * Slide positions of the top components and bottom bar, 1 when fully shown and 0 or below when
     * hidden. They are the start values given to FragmentAnimator.animate, and each run of
     * updateTopComponents or updateBottomBar overwrites them.
     */
    float navigationTopComponentsPercentage = 1f, navigationBottomBarPercentage = 1f;

    @Override
    public final TaggingValues.ElementKey getTrackingScreen() {
        return TaggingValues.ElementKey.NAVIGATION;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.automotive_navigation_fragment;
    }


    /**
     * True from when onGpsStatusChanged shows GpsDisabledDialog until its result reaches
     * onFragmentResult; it stops a second dialog stacking and makes the menu key do nothing
     * meanwhile.
     */
    boolean gpsPopupShowing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup runs only on a fresh start, because on recreation the child fragment manager
        // restores the children itself and adding them again would duplicate them.
        if (savedInstanceState == null) {
            final s fragmentTransaction = getChildFragmentManager().a();
            fragmentTransaction.b(R.id.lanes_place_holder, new AutomotiveLanesFragment(), null);
            fragmentTransaction.b(R.id.bottom_bar_container, new AutomotiveNavigationBarFragment(), null);
            fragmentTransaction.b(R.id.reroute_bar_container, new AutomotiveReRouteFragment(), null);
            fragmentTransaction.b(R.id.better_route_bar_container, new AutomotiveBetterRouteFragment(), null);
            final AutomotiveDashboardFragment dashboard = new AutomotiveDashboardFragment();
            dashboard.setArguments(AutomotiveDashboardFragment.createArguments(AutomotiveDashboardFragment.DashboardMode.NAVIGATION));
            fragmentTransaction.b(R.id.dashboard_place_holder, dashboard, null);

            mapController.resetMap();
            // One maneuver class is used twice: SIGNPOST in maneuvers_place_holder, MANEUVER in
            // maneuvers_distance_place_holder.
            final AutomotiveManeuverFragment maneuver = new AutomotiveManeuverFragment();
            maneuver.setArguments(AutomotiveManeuverFragment.createArguments(AutomotiveManeuverFragment.ManeuverType.SIGNPOST));
            fragmentTransaction.b(R.id.maneuvers_place_holder, maneuver, null);
            final AutomotiveManeuverFragment maneuver2 = new AutomotiveManeuverFragment();
            maneuver2.setArguments(AutomotiveManeuverFragment.createArguments(AutomotiveManeuverFragment.ManeuverType.MANEUVER));
            fragmentTransaction.b(R.id.maneuvers_distance_place_holder, maneuver2, null);
            fragmentTransaction.b();
        }

        // Ask for the GPS popup whenever the GPS status turns off
        gpsStatus.observe()
                .c((Void) null)
                .f(v -> gpsStatus.current())
                .a(ai.a())
                .c(enabled -> !enabled)
                .a(bindToLifecycle())
                .c(enabled -> {
                    // Each request's answer comes back in onGpsStatusChanged, which decides
                    // whether a dialog is really shown.
                    gpsPopupRequests.request(status -> onGpsStatusChanged(status));
                });
    }

    /**
     * False shows GpsDisabledDialog only while resumed and none is up, so a GPS loss while paused
     * shows nothing. True while location settings still report disabled dismisses the whole
     * screen.
     */
    private void onGpsStatusChanged(Boolean gpsStatus) {
        if (!gpsStatus) {
            if (isResumed() && !gpsPopupShowing) {
                gpsPopupShowing = true;
                showFragment(GpsDisabledDialog.class, null);
            }
        } else {
            if (!locationSettings.isLocationEnabled()) {
                dismissTop(false);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        compassButton.setAlpha(1f);

        trafficLayerBtn.setVisibility(View.GONE);

        // The root view must be focusable and focused to get key events, or handleMenuKey never
        // sees the menu key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener((v, keyCode, event) -> handleMenuKey(v, keyCode, event));

        // Touch events are combined with the latest flag through selectFullScreenFlag, which keeps
        // only the flag. exitFullScreenAfterDelay turns a true flag into a timed signal that ends
        // in onFullScreenReset switching full screen off.
        f_2.a(
                touchEvents().c((MotionEvent) null).a(rx.g.a_2.c()),
                fullScreen.a(as.a()),
                AutomotiveNavigationFragment::selectFullScreenFlag)
                .i(this::exitFullScreenAfterDelay)
                .a(bindToLifecycle())
                .c(this::onFullScreenReset);
    }

    /**
     * Consumes only the release of the menu key, and only with no GPS dialog showing; the key
     * press, other keys and the menu key during the dialog return false so default handling
     * continues.
     */
    private boolean handleMenuKey(View view, int keyCode, final KeyEvent event) {
        if (KeyEvent.KEYCODE_MENU == keyCode && event.getAction() == KeyEvent.ACTION_UP) {
            if (!gpsPopupShowing) {
                showMoreOptions();
                return true;
            }
        }
        return false;
    }

    /**
     * A false flag gets e_2.a(). A true flag gets one null value timed by the
     * moca_map_return_from_fullscreen_timeout integer, read as seconds.
     */
    private f_2 exitFullScreenAfterDelay(final Boolean isFullScreen) {
        if (!isFullScreen) {
            return e_2.a();
        }
        return rx.internal.util.j.a((Object) null).b(configuration.getInteger(R.integer.moca_map_return_from_fullscreen_timeout), TimeUnit.SECONDS);
    }

    private void onFullScreenReset(Void v) {
        setFullScreen(false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Pairs the route's gpsSignalLost with the full-screen flag; applyGpsState reads them as a
        // and b, so source order matters.
        final f_2<androidx.core.f.d_2<Boolean, Boolean>> gpsStateObservable = f_2.a(RxConversions.fromObservable(routeObserver.observeState())
                        .f(state -> state.gpsSignalLost)
                , fullScreen.a(as.a()).a(ai.a())
                , androidx.core.f.d_2::new).a(ai.a());
        gpsStateObservable
                .a(bindToLifecycle())
                .c(this::applyGpsState);

        RxConversions.fromObservable(mapController.observeState().heading())
                .a(bindToLifecycle())
                .c(this::updateCompassDirection);

        // Every full-screen change becomes a camera mode in resolveLocationMode and is applied by
        // applyLocationMode.
        fullScreen.a(as.a())
                .f(isFullScreen -> resolveLocationMode(isFullScreen))
                .a(ai.a())
                .b(this::applyLocationMode)
                .a(bindToLifecycle())
                .e();

        if (navigationService.getRouteOptions().vehicleType == RouteOptions.VehicleType.PEDESTRIAN) {
            mapController.setCameraMode(cameraModes.pedestrianMode());
        } else {
            mapController.setCameraMode(cameraModes.vehicleMode());
        }
    }

    /**
     * Lost signal without full screen gives VISIBLE; lost in full screen, or no loss, gives GONE.
     * Both bars are then animated with !fullscreenMode as target, starting from their stored
     * percentages.
     */
    private void applyGpsState(final androidx.core.f.d_2<Boolean, Boolean> gpsState) {
        final boolean gpsSignalLost = gpsState.a;
        final boolean fullscreenMode = gpsState.b;

        waitingForGpsView.setVisibility(gpsSignalLost && !fullscreenMode ? View.VISIBLE : View.GONE);

        FragmentAnimator.animate(!fullscreenMode, navigationTopComponentsPercentage, this, this::updateTopComponents);
        FragmentAnimator.animate(!fullscreenMode, navigationBottomBarPercentage, this, this::updateBottomBar);
    }

    private void updateCompassDirection(Float direction) {
        compassButton.setDirection(direction);
    }

    /**
     * Full screen always gives FULL_SCREEN; otherwise the route's vehicle type is read on each
     * call, PEDESTRIAN giving pedestrianMode and every other type vehicleMode.
     */
    private CameraMode resolveLocationMode(final Boolean fullscreenMode) {
        if (fullscreenMode) {
            return CameraMode.FULL_SCREEN;
        } else {
            if (navigationService.getRouteOptions().vehicleType == RouteOptions.VehicleType.PEDESTRIAN) {
                return cameraModes.pedestrianMode();
            } else {
                return cameraModes.vehicleMode();
            }
        }
    }

    private void applyLocationMode(final CameraMode state) {
        mapController.setCameraMode(state);
    }

    /**
     * Wired to compass_mode_btn by the view binding; clears the stored compass mode, enters full
     * screen and resets the camera to CameraAttributes.DEFAULT.
     */
    @OnClick
    void onCompassClicked() {
        drunkModePreferences.clearCompassMode();
        setFullScreen(true);

        mapController.setCamera(CameraAttributes.DEFAULT, true);
    }

    /**
     * Wired to the waiting-for-GPS overlay; passing null instead of a callback means
     * onGpsStatusChanged is not called for this request.
     */
    @OnClick
    void onWaitingForLocationClicked() {
        gpsPopupRequests.request(null);
    }

    /**
     * Copies the defaults into a new list before adding the full-screen listener, leaving the
     * default list unchanged.
     */
    @Override
    public final List<GestureListener> getToolbarItems() {
        final List<GestureListener> items = new ArrayList<>(getDefaultGestureListeners());
        items.add(createGestureListener(() -> {
            enterFullScreenMode();
        }));
        return items;
    }

    private void enterFullScreenMode() {
        setFullScreen(true);
    }

    /**
     * Does not leave at once: it shows a cancel/OK confirmation with OK bound to resultKey and
     * always returns false. The exit happens in onFragmentResult when the OK result arrives.
     */
    @Override
    public final boolean onTransitionRequested(FragmentTransition.Transition transition) {
        final AutomotiveDialogMessage.Options.Builder builder = AutomotiveDialogMessage.builder();
        builder.titleRes = R.string.stop_navigation_warning_title;
        builder.messageRes = R.string.stop_navigation_warning_msg;
        showFragment(
                AutomotiveDialogMessage.class,
                AutomotiveDialogMessage.createArguments(builder.addButton(getString(R.string.cancel_btn_uppercase)).addResultButton(getString(R.string.ok_btn), resultKey).build()
                ));
        return false;
    }

    @Override
    public final void stopNavigation() {
        drunkModePreferences.reset();
        navigationService.clearRoute();

        super.stopNavigation();
    }

    @Override
    public final boolean onBackPressed() {
        // Back leaves full screen first instead of leaving navigation
        if (fullScreen.h().booleanValue()) {
            setFullScreen(false);
            // Returns without calling super, so in full screen the first back only leaves full
            // screen and a second back reaches super.onBackPressed.
            return false;
        }
        return super.onBackPressed();
    }

    @Override
    public final f_2<Boolean> observeFullScreen() {
        return fullScreen.a(as.a());
    }

    @Override
    public final void setFullScreen(boolean enable) {
        fullScreen.a(enable);
    }

    /**
     * Enters full screen, then animates around the current map centre with 1f/3f as first
     * argument, the inverse of zoomIn's 3f, with the same animation type and final argument.
     */
    @Override
    public final void zoomOut() {
        setFullScreen(true);
        mapController.animateTo(1f / 3f, (float) mapController.getCenter().x, (float) mapController.getCenter().y, CameraController.AnimationType.QUADRATIC_EASE_OUT, 0.5f);
    }

    @Override
    public final void zoomIn() {
        setFullScreen(true);
        mapController.animateTo(3f, (float) mapController.getCenter().x, (float) mapController.getCenter().y, CameraController.AnimationType.QUADRATIC_EASE_OUT, 0.5f);
    }

    /**
     * Posts a DismissTopTransition with this fragment's tag and the animation flag on the event
     * bus.
     */
    private void dismissTop(boolean isAnimated) {
        eventBus.post(new FragmentTransition.DismissTopTransition(getTag(), isAnimated));
    }

    /**
     * The percentage is stored first so later animations start from it. At 0 or below the bar is
     * GONE; above 0 its bottom margin is interpolated from minus its height.
     */
    private void updateBottomBar(final float percentage) {
        navigationBottomBarPercentage = percentage;
        if (navigationBottomBarPercentage <= 0f) {
            bottomBarContainer.setVisibility(View.GONE);
            ViewUtils.setTopMargin(bottomBarContainer, 0);
        } else {
            bottomBarContainer.setVisibility(View.VISIBLE);
            ViewUtils.setBottomMargin(bottomBarContainer, AnimUtils.interpolate(-bottomBarContainer.getHeight(), navigationBottomBarPercentage));
        }
    }

    /**
     * The top container's bottom margin never drops below minus its height plus its top padding:
     * height 200 and padding 24 give a floor of -176, so an interpolated -200 becomes -176.
     */
    private void updateTopComponents(final float percentage) {
        navigationTopComponentsPercentage = percentage;
        final float top = AnimUtils.interpolate(-topContainer.getHeight(), navigationTopComponentsPercentage);
        ViewUtils.setBottomMargin(topContainer, Math.max(-topContainer.getHeight() + topContainer.getPaddingTop(), (int) top));

        // Fully hidden: translations reset to 0, top container and maneuver holders INVISIBLE,
        // lanes GONE.
        if (navigationTopComponentsPercentage <= 0f) {
            topContainer.setVisibility(View.INVISIBLE);
            topContainer.setTranslationY(0);
            if (maneuversDistancePlaceHolder != null) {
                maneuversDistancePlaceHolder.setVisibility(View.INVISIBLE);
                maneuversDistancePlaceHolder.setTranslationY(0);
                maneuversPlaceHolder.setVisibility(View.INVISIBLE);
                maneuversPlaceHolder.setTranslationY(0);
            }
            lanesPlaceHolder.setVisibility(View.GONE);
            lanesPlaceHolder.setTranslationY(0);
        } else {
            // Height 200 gives a base of -400 with the distance holder and -200 without; every
            // visible piece gets the same translation v.
            final int distanceDiff = maneuversDistancePlaceHolder != null ? 2 : 1;
            final float v = AnimUtils.interpolate(-topContainer.getHeight() * distanceDiff, navigationTopComponentsPercentage);
            topContainer.setVisibility(View.VISIBLE);
            topContainer.setTranslationY(v);
            if (maneuversDistancePlaceHolder != null) {
                maneuversDistancePlaceHolder.setVisibility(View.VISIBLE);
                maneuversDistancePlaceHolder.setTranslationY(v);
                maneuversPlaceHolder.setVisibility(View.VISIBLE);
                maneuversPlaceHolder.setTranslationY(v);
            }
            lanesPlaceHolder.setVisibility(View.VISIBLE);
            lanesPlaceHolder.setTranslationY(v);
        }
    }

    /**
     * Dispatches on ResultFragmentName. From more options, stop_navigation dismisses and
     * route_overview opens the route planner in NAVIGATION mode; with neither flag nothing
     * happens.
     */
    @Override
    public final void onFragmentResult(Bundle bundle) {
        if (AutomotiveMoreOptionsFragment.class.getName().equals(bundle.getString("ResultFragmentName"))) {
            if (bundle.getBoolean("stop_navigation")) {
                dismissTop(false);
            } else if (bundle.getBoolean("route_overview")) {
                showFragment(
                        AutomotiveRoutePlannerFragment.class,
                        AutomotiveRoutePlannerFragment.createArguments(RoutePlannerPresenter.Mode.NAVIGATION));
            }
        } else if (GpsDisabledDialog.class.getName().equals(bundle.getString("ResultFragmentName"))) {
            // Cleared first so a later GPS loss can show the dialog again.
            gpsPopupShowing = false;
            if (bundle.getBoolean("gpsDisabledWarning", false)) {
                gpsWarningHandler.handle();
            } else {
                // Leaving the event bus also disables showMoreOptions from now on, since it checks
                // eventBus.contains(this).
                eventBus.remove(this);
                dismissTop(false);
            }
        } else if (AutomotiveDialogMessage.class.getName().equals(bundle.getString("ResultFragmentName"))) {
            if (bundle.containsKey(resultKey)) {
                // Stop navigation confirmed (User hit "Yes")
                dismissTop(false);
            }
        }
    }

    @Override
    public final void showMoreOptions() {
        if (eventBus.contains(this)) {
            showFragment(AutomotiveMoreOptionsFragment.class, null);
        }
    }

    /**
     * routeStarter starts a quick route with this fragment before the parking screen opens.
     */
    @Override
    public final void showNearbyParking() {
        routeStarter.start(NavigationService.RouteType.QUICK_ROUTE, this);
        showFragment(AutomotiveNearbyParkingFragment.class, null);
    }

    /**
     * The only dismissal here with animation; the other callbacks below pass false.
     */
    @Override
    public final void dismissOverlayAnimated() {
        dismissTop(true);
    }

    @Override
    public final void onStopNavigation() {
        dismissTop(false);
    }

    @Override
    public final void onSkipWaypoint() {
        navigationService.skipWaypoint();
    }

    @Override
    public final void dismissOverlayOnEvent() {
        dismissTop(false);
    }

    @Override
    public final void hideRouteWarning() {
        dismissTop(false);
    }

    /**
     * errorType is not read; every routing error dismisses at once.
     */
    @Override
    public final void showProgress(RoutingState.RoutingStateError.ErrorType errorType) {
        dismissTop(false);
    }

    /**
     * Builds a new navigation MapStyle with car POIs on each call and wraps it in the returned
     * f_2.
     */
    @Override
    public final f_2<MapStyle> observeRouteOptions() {
        return rx.internal.util.j.a(
                new MapStyle.Builder(MainDependencies.get())
                        .setNavigationStyle(true)
                        .setVisiblePois(MapStyle.PoiVisibility.CAR)
                        .build());
    }

    /**
     * Drops the touch event, which may be null, so only the flag passes on.
     */
    private static Boolean selectFullScreenFlag(MotionEvent event, Boolean isFullScreen) {
        return isFullScreen;
    }

    @Override
    public final boolean shouldShowToolbar() {
        return false;
    }

}
