/*
 * Hosts the turn-by-turn navigation screen. On first creation it fills the layout's placeholders
 * with child fragments: lanes, speed and radars or a compass, the navigation bar, the reroute and
 * better-route bars, the skip button and the maneuvers. Which set it uses depends on pedestrian
 * mode and orientation. One boolean subject, fullScreen, is the shared state: map touches, the
 * compass, the action item, back presses and the RTML button all write to it. Streams started in
 * onStart combine that flag with the route observer state to animate panels in and out and to pick
 * the camera mode. Each panel animation keeps its progress in a float field from 0 (hidden) to 1
 * (shown), and these fields are saved and restored together with fullScreen by the companion state
 * saver.
 */
package com.sysator.ui.navigation;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.NavigationService;
import com.sysator.common.services.advertisement.AdvertisementService;
import com.sysator.common.services.map.view.CameraMode;
import com.sysator.common.services.map.view.MapStyle;
import com.sysator.common.services.itinerary.RoutingStateError;
import com.sysator.common.services.navigation.state.RouteObserverState;
import com.sysator.common.services.location.SearchResult;
import com.sysator.common.services.tagging.TaggingValues;
import com.sysator.cor3sdk.objects.map.CameraAttributes;
import com.sysator.ui.actions.ActionItem;
import com.sysator.ui.common.fragments.FragmentTransition;
import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.ui.common.fragments.StopNavigationWarningDialog;
import com.sysator.ui.common.views.CompassButton;
import com.sysator.ui.common.views.FloatingSquaredButton;
import com.sysator.ui.main.CompassPresenter;
import com.sysator.ui.main.MapStyleDefaults;
import com.sysator.ui.navigation.dialogs.AddStopErrorDialog;
import com.sysator.ui.navigation.a.GpsDisabledDialog;
import com.sysator.ui.navigation.a.ReturnCodeDialog;
import com.sysator.ui.navigation.presenters.BetterRouteFragment;
import com.sysator.ui.navigation.presenters.LanesFragment;
import com.sysator.ui.navigation.presenters.ManeuverFragment;
import com.sysator.ui.navigation.presenters.NavigationBarFragment;
import com.sysator.ui.navigation.presenters.RadarsFragment;
import com.sysator.ui.navigation.presenters.ReRouteFragment;
import com.sysator.ui.navigation.presenters.SkipPointButtonFragment;
import com.sysator.ui.navigation.presenters.SpeedometerFragment;
import com.sysator.ui.wdw.WdwButtonFragment;
import com.sysator.util.AnimUtils;
import com.sysator.util.FragmentAnimator;
import com.sysator.util.ViewUtils;
import com.sysator.f.flow.RxConversions;

import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.internal.a.ai;
import rx.subjects.BehaviorSubject;

/**
 * Screen class that acts as the view for its RouteNotificationsFragment presenter and implements
 * the navigation bar, reroute and skip-point listener callbacks found near the end of the class.
 * Dialog outcomes come back through onFragmentResult.
 */
@e.a.d_2(a = RouteNotificationsFragment.class)
public class NavigationFragment extends PresenterFragment<RouteNotificationsFragment> implements RouteNotificationsFragment.RouteNotificationsView, NavigationBarFragment.NavigationBarListener, ReRouteFragment.ReRouteListener, SkipPointButtonFragment.SkipPointListener {

    private static final String TAG = "NavigationFragment";

    @BindView View topContainer;
    @BindView ViewGroup bottomBarContainer;
    @BindView View rtmlContainer;
    @BindView ViewGroup speedometerPlaceholder;
    @BindView ViewGroup radarsPlaceholder;
    @BindView CompassButton compassButton;
    @BindView FloatingSquaredButton dashboardBtn;
    @BindView View waitingForGpsView;
    @BindView ViewGroup maneuversPlaceHolder;
    @BindView ViewGroup maneuversDistancePlaceHolder;
    @BindView ViewGroup lanesPlaceHolder;
    @BindView ViewGroup stopNavigationPlaceHolder;
    @BindView ViewGroup wdw_container_navigation_portrait;
    @BindView ViewGroup wdw_container_navigation_landscape;
    @BindView ViewGroup soundControlContainerLandscape;
    @BindView ViewGroup soundControlContainerPortrait;

    /**
     * Central screen state: true while the map is in full-screen mode, starting at false. Because
     * it is a behavior subject, every subscriber in onViewCreated and onStart first receives the
     * current value, and onBackPressed can read it with getValue.
     */
    BehaviorSubject<Boolean> fullScreen = BehaviorSubject.create(Boolean.FALSE);

    /**
     * Animation progress for each panel group, where 0 means hidden and 1 fully shown. Each setter
     * below writes the new value back here, and each animate call is handed the stored value as
     * its current position. rtmlPercentage starts at 0 because that button belongs to full-screen
     * mode.
     */
    float navigationTopComponentsPercentage = 1;
    float navigationMapComponentsPercentage = 1;
    float navigationBottomBarPercentage = 1;
    float soundControlPercentage = 1;
    float rtmlPercentage = 0;
    float topBarShownPercentage = 1;

    /**
     * Keeps a second GPS-disabled dialog from opening. It is set when the dialog is shown and
     * cleared when that dialog's result arrives in onFragmentResult; the menu-key handler also
     * ignores the key while it is set.
     */
    boolean gpsPopupShowing = false;

    @Override
    public final TaggingValues.ElementKey getTaggingScope() {
        return TaggingValues.ElementKey.NAVIGATION;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentManager fm = getChildFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();

        // Runs only on first creation. After recreation the child fragment manager restores
        // previously attached children itself, so these children and the map preparation are set
        // up once.
        if (savedInstanceState == null) {
            // Pedestrian routes get only a compass, while car routes get lanes, speedometer and
            // radars in their placeholders instead.
            if (routingService.getRoutingOptions().pedestrian) {
                transaction.b(R.id.compass_place_holder, new CompassPresenter(), null);
            } else {
                transaction.b(R.id.lanes_place_holder, new LanesFragment(), null);
                transaction.b(R.id.speedometer_place_holder, new SpeedometerFragment(), null);
                transaction.b(R.id.radars_place_holder, new RadarsFragment(), null);
            }
            transaction.b(R.id.bottom_bar_container, new NavigationBarFragment(), null);
            transaction.b(R.id.reroute_bar_container, new ReRouteFragment(), null);
            transaction.b(R.id.better_route_bar_container, new BetterRouteFragment(), null);
            transaction.b(R.id.stop_navigation_place_holder, new SkipPointButtonFragment(), null);
            mapController.prepareForNavigation();
        }

        // Sound control and the WDW button are set up on every creation, not just the first,
        // because their container is chosen from the current orientation. Each gets a fixed tag.
        transaction.b(isLandscape() ? R.id.sound_control_container_landscape : R.id.sound_control_container_portrait, new SoundControlFragment(), "SoundControl");
        transaction.b(isLandscape() ? R.id.wdw_container_navigation_landscape : R.id.wdw_container_navigation_portrait, new WdwButtonFragment(), ("WdwButton"));

        final ManeuverFragment maneuversFragment = new ManeuverFragment();

        // Landscape splits the maneuver display: the main placeholder gets a SIGNPOST-mode
        // fragment and a second ManeuverFragment in MANEUVER mode goes into the distance
        // placeholder.
        if (isLandscape()) {
            maneuversFragment.setArguments(ManeuverFragment.createArguments(ManeuverFragment.DisplayMode.SIGNPOST));
            final ManeuverFragment maneuversDistanceFragment = new ManeuverFragment();
            maneuversDistanceFragment.setArguments(ManeuverFragment.createArguments(ManeuverFragment.DisplayMode.MANEUVER));
            transaction.b(R.id.maneuvers_distance_place_holder, maneuversDistanceFragment, null);
        } else {
            // Portrait shows both parts in one BOTH-mode fragment. Any fragment still found in the
            // distance placeholder, as after a rotation from landscape, is first passed to the
            // transaction under the name remove.
            final Fragment remove = getChildFragmentManager().findFragmentById(R.id.maneuvers_distance_place_holder);
            if (remove != null) {
                transaction.a(remove);
            }
            maneuversFragment.setArguments(ManeuverFragment.createArguments(ManeuverFragment.DisplayMode.BOTH));
        }
        transaction.b(R.id.maneuvers_place_holder, maneuversFragment, null);

        // Every fragment step above goes into this single transaction object, so this closing call
        // comes after all placeholders have been assigned.
        transaction.b();

        // Ask for location whenever it becomes disabled
        locationSettingsMonitor.observeChanges()
                .c((Void) null)
                .f(this::checkLocationEnabled)
                .lift((Observable.Operator) ai.a())
                .c(enabled -> {
                    return isDisabled(enabled);
                })
                .a(bindToLifecycle())
                .c(this::askForLocation);

        // Any search result published by the navigation service drops full-screen mode. This
        // subscription uses bindUntilDestroy rather than bindToLifecycle.
        navigationService.observeSearchResults()
           .a(bindUntilDestroy())
           .d(this::onPositionChanged);
    }

    /**
     * Ignores its argument and reads the live status, so each settings-change event is judged
     * against the device's actual location state.
     */
    private Boolean checkLocationEnabled(final Void aVoid) {
        return locationStatus.isLocationEnabled();
    }

    /**
     * Filter predicate that lets a value through only when location is off, e.g. enabled false
     * gives true.
     */
    private static Boolean isDisabled(final Boolean enabled) {
        return !enabled;
    }

    /**
     * After the filter the flag is always false, so it goes unused; the request's answer is routed
     * to onLocationRequestResult.
     */
    private void askForLocation(final Boolean enabled) {
        locationRequester.requestLocation(this::onLocationRequestResult);
    }

    /**
     * If denied, shows the GPS-disabled dialog at most once and only while resumed, with
     * gpsPopupShowing as the guard. If granted but location still reads disabled, dismisses the
     * top. If granted with location on, nothing happens.
     */
    private void onLocationRequestResult(final Boolean granted) {
        if (!granted) {
            if (this.isResumed() && !gpsPopupShowing) {
                this.gpsPopupShowing = true;
                this.showFragment(GpsDisabledDialog.class);
            }
        } else if (!locationStatus.isLocationEnabled()) {
            this.dismissTop();
        }
    }

    /**
     * The search result itself is not inspected; any result simply leaves full screen.
     */
    private void onPositionChanged(final SearchResult positionChanged) throws Exception {
        setFullScreen(false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dashboard button is always hidden here and the compass made fully opaque, whatever
        // the mode.
        dashboardBtn.setVisibility(View.GONE);
        compassButton.setAlpha(1);

        // The root view must be focusable in touch mode and hold focus for its key listener to
        // receive the hardware menu key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            // Only the key release opens More Options, and not while the GPS dialog is showing.
            // Every other key returns false so default handling continues.
            if ((KeyEvent.KEYCODE_MENU == keyCode) && (event.getAction() == KeyEvent.ACTION_UP) && !gpsPopupShowing) {
                this.showMoreOptions();
                return true;
            }
            return false;
        });

        // Combines map touches with the fullScreen flag, and latestFullScreen discards the touch
        // and keeps the flag. Each result goes through fullScreenExitDelay, and when that yields a
        // value, onRouteReset leaves full screen.
        Observable.a(observeMapTouches().c((MotionEvent) null).a(rx.g.a_2.c()), fullScreen.lift((Observable.Operator) ai.a()), NavigationFragment::latestFullScreen)
                .i(this::fullScreenExitDelay)
                .a(bindToLifecycle())
                .c(this::onRouteReset);
    }

    /**
     * When not in full screen, returns the observable from rx.internal.a.e_2.a(), so no exit value
     * is produced. In full screen, returns a single null value combined with the
     * moca_map_return_from_fullscreen_timeout integer, read as seconds.
     */
    private Observable fullScreenExitDelay(Boolean fullScreen) {
        if(!fullScreen) return rx.internal.a.e_2.a();
        else return rx.internal.util.j.a(null)
                       .b(resourceResolver.getInteger(R.integer.moca_map_return_from_fullscreen_timeout), TimeUnit.SECONDS);
    }

    /**
     * Only leaves full screen; the Void argument is ignored.
     */
    private void onRouteReset(final Void aVoid) {
        this.setFullScreen(false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only pedestrian navigation with an available tracker drives it from here: tracking
        // starts while the route state is not waiting for GPS and stops while it is. onStop stops
        // the tracker in every case.
        if (routingService.getRoutingOptions().pedestrian && locationTracker.isAvailable()) {
            RxConversions.fromObservable(routeObserver.observeState())
                    .f(NavigationFragment::isNotFullScreenState)
                    .lift((Observable.Operator) ai.a())
                    .a(bindToLifecycle())
                    .c(this::toggleGpsTracking);
        }

        // Waiting for GPS position: show "Waiting for Gps" view
        Observable.a(RxConversions.fromObservable(routeObserver.observeState().e(NavigationFragment::isFullScreenState)), fullScreen.lift((Observable.Operator) ai.a()), (isWaiting1, isFullScreen) -> isWaiting1 && !isFullScreen)
                .lift((Observable.Operator) ai.a()).a(bindToLifecycle()).c(this::setWaitingViewVisible);

        // The top bar, maneuvers, lanes and stop button show when full screen is off and the state
        // has a route. For example, fullScreen false with a non-null route gives true and brings
        // them in, and fullScreen true gives false and moves them out.
        Observable.a(fullScreen.lift((Observable.Operator) ai.a()), RxConversions.fromObservable(routeObserver.observeState().e(NavigationFragment::hasActiveRoute)), NavigationFragment::isNotFullScreenAndWaiting)
                .lift((Observable.Operator) ai.a())
                .a(bindToLifecycle())
                .c(this::animateTopComponents);

        // Speedometer and radars show only when the state is neither waiting for GPS nor in full
        // screen. The stream order matches the parameters of
        // isNeitherFullScreenNorWaiting(isWaiting, isFullScreen).
        Observable.a(RxConversions.fromObservable(routeObserver.observeState().e(NavigationFragment::isWaitingState)), fullScreen.lift((Observable.Operator) ai.a()), NavigationFragment::isNeitherFullScreenNorWaiting)
                .lift((Observable.Operator) ai.a())
                .a(bindToLifecycle())
                .c(this::animateMapComponents);

        // Bottom bar and sound control show when full screen is off, hence the inversion before
        // animateBottomBar.
        fullScreen
                .lift((Observable.Operator) ai.a())
                .f(NavigationFragment::invertBoolean)
                .a(bindToLifecycle())
                .c(this::animateBottomBar);

        // The RTML button takes the raw flag, so it appears exactly in full screen, the opposite
        // of the bottom bar.
        fullScreen
                .lift((Observable.Operator) ai.a())
                .a(bindToLifecycle())
                .c(this::animateRtml);

        RxConversions.fromObservable(mapController.getCompass().observeDirection())
                    .a(bindToLifecycle())
                    .c(this::updateCompassDirection);

        // Each full-screen change picks a camera mode through getMapType and applies it in
        // applyCameraMode.
        fullScreen
                .lift((Observable.Operator) ai.a())
                .f(this::getMapType)
                .lift((Observable.Operator) ai.a())
                .b((Action1<CameraMode>) this::applyCameraMode)
                .a(bindToLifecycle())
                .e();

        // Each time observeActive reports true, re-applies the pedestrian or car camera mode;
        // false values are filtered out, and this subscription ends with bindUntilStop.
        observeActive()
            .b(io.a.e.b.a_2.a())
            .a((Predicate<Boolean>) active -> active)
            .b(io.a.k.a_2.b())
            .a(bindUntilStop())
            .d(this::applyMapType);
    }

    /**
     * True while the route is not waiting for GPS; it serves as the start flag for pedestrian
     * tracking.
     */
    private static Boolean isNotFullScreenState(final RouteObserverState state) {
        return !state.waitingForGps;
    }


    /**
     * true starts the location tracker and false stops it; repeated values are passed on as they
     * come.
     */
    private void toggleGpsTracking(Boolean start) {
        if (start){
            locationTracker.start();
        } else {
            locationTracker.stop();
        }

    }

    private static Boolean isFullScreenState(final RouteObserverState state) throws Exception {
        return state.waitingForGps;
    }

    private void setWaitingViewVisible(final Boolean visible) {
        waitingForGpsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private static Boolean hasActiveRoute(final RouteObserverState state) throws Exception {
        return state.route != null;
    }

    /**
     * The second argument is the hasActiveRoute result, so this is true when full screen is off
     * and the state has a route.
     */
    private static Boolean isNotFullScreenAndWaiting(Boolean isFullScreen, Boolean isOnNavigationRoute) {
        return !isFullScreen && isOnNavigationRoute;
    }

    private static Boolean isWaitingState(final RouteObserverState state) throws Exception {
        return state.waitingForGps;
    }

    private static Boolean isNeitherFullScreenNorWaiting(Boolean isWaiting, Boolean isFullScreen) {
        return !isFullScreen && !isWaiting;
    }

    private static Boolean invertBoolean(final Boolean value) {
        return !value;
    }

    private void updateCompassDirection(final Float aFloat) {
        compassButton.setDirection(aFloat);
    }

    /**
     * Full screen always gives CameraMode.FREE. Otherwise the mode comes from cameraModes, chosen
     * by the pedestrian routing option.
     */
    private CameraMode getMapType(final Boolean isFullScreen) {
        if(isFullScreen) return CameraMode.FREE;
        else return (routingService.getRoutingOptions().pedestrian ? cameraModes.pedestrianMode() : cameraModes.carMode());
    }

    private void applyCameraMode(final CameraMode cameraMode) {
        mapController.setCameraMode(cameraMode);
    }

    /**
     * Ignores its argument and always applies the non-full-screen mode for the current routing
     * options, even if fullScreen is true at that moment.
     */
    private void applyMapType(final Boolean mode) throws Exception {
        mapController.setCameraMode(routingService.getRoutingOptions().pedestrian ? cameraModes.pedestrianMode() : cameraModes.carMode());
    }

    @Override
    public void onStop() {
        // Stops tracking before the superclass stop, balancing the pedestrian start in onStart.
        locationTracker.stop();

        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preloads the ad for the same trigger that onStopNavigation and onFragmentResult later
        // show.
        advertisementService.preload(AdvertisementService.AdTrigger.STOP_NAVIGATION);
    }

    @SuppressWarnings("unused")
    @OnClick void onCompassClicked() {
        // A compass tap records the click, enters full screen and resets the camera attributes to
        // CameraAttributes.DEFAULT.
        drunkModePreferences.registerCompassClick();
        this.setFullScreen(true);
        mapController.setCameraAttributes(CameraAttributes.DEFAULT, true);
    }

    @SuppressWarnings("unused")
    @OnClick void onWaitingForLocationClicked() {
        // Passing a null callback means this request's answer is not handled here; the settings
        // stream in onCreate still reacts to changes.
        locationRequester.requestLocation(null);
    }

    @SuppressWarnings("unused")
    @OnClick void onRtmlClicked() {
        this.setFullScreen(false);
    }

    @Override
    public final void onSearchResult(final SearchResult result) {
        // Switches the navigation service to QUICK_ROUTE before the superclass handles the result.
        navigationService.setMode(NavigationService.Mode.QUICK_ROUTE, this);
        super.onSearchResult(result);
    }

    @Override
    public final List<ActionItem> getActionItems() {
        // Copies the default items into a new list, so the list returned by getDefaultActionItems
        // is not modified, then appends one item that enters full screen.
        final List<ActionItem> actionItems = new ArrayList<>(getDefaultActionItems());
        actionItems.add(createActionItem(this::enterFullScreen));
        return actionItems;
    }

    private void enterFullScreen() {
        this.setFullScreen(true);
    }

    @Override
    public final boolean onBackTransition(final FragmentTransition.Transition transition) {
        // Back transitions are intercepted: the stop-navigation warning dialog is shown and
        // carries the transition in its arguments, and the method returns false.
        showFragment(StopNavigationWarningDialog.class, StopNavigationWarningDialog.createArguments(getString(R.string.stop_navigation_warning_title), getString(R.string.stop_navigation_warning_msg), transition));
        return false;
    }

    @Override
    public final void onFinish() {

        // Informs drunk-mode preferences and clears the routing service's navigation state before
        // the superclass finish.
        drunkModePreferences.onNavigationFinished();

        routingService.clearNavigationState();

        super.onFinish();
    }

    @Override
    public final boolean onBackPressed() {
        // In full screen, a back press only leaves full screen and returns false; a later press
        // reaches the superclass.
        if (fullScreen.getValue()) {
            this.setFullScreen(false);
            return false;
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * The only write point for fullScreen; every stream subscribed above reacts to each value
     * pushed here.
     */
    private void setFullScreen(boolean b) {
        fullScreen.onNext(b);
    }

    private void dismissTop() {
        // Builds a DismissTopTransition with this fragment's tag and false and hands it to the
        // fragment navigator. It is shared by stop-navigation, dialog and warning paths.
        fragmentNavigator.execute(new FragmentTransition.DismissTopTransition(this.getTag(), false));
    }

    private void animateRtml(final boolean boolValue) {
        FragmentAnimator.animate(boolValue, rtmlPercentage, this, this::setRtmlAlpha);
    }

    /**
     * At 0 or below, the button is INVISIBLE with alpha 0, which keeps its layout space. Above 0,
     * alpha follows the percentage, e.g. 0.5 gives half opacity.
     */
    private void setRtmlAlpha(final float percentage) {
        rtmlPercentage = percentage;
        if (percentage <= 0) {
            rtmlContainer.setVisibility(View.INVISIBLE);
            rtmlContainer.setAlpha(0);
        } else {
            rtmlContainer.setVisibility(View.VISIBLE);
            rtmlContainer.setAlpha(percentage);
        }
    }

    private void animateMapComponents(final boolean boolValue) {
        FragmentAnimator.animate(boolValue, navigationMapComponentsPercentage, this, this::setMapComponentsPercentage);
    }

    /**
     * At 0 or below, both panels go GONE and their offset resets to 0. Otherwise they shift
     * horizontally by AnimUtils.interpolate of twice their width. The sign is -1 left-to-right and
     * 1 right-to-left, and the radars use a negated width, so the two panels move in opposite
     * directions.
     */
    private void setMapComponentsPercentage(final float percentage) {
        navigationMapComponentsPercentage = percentage;
        if (percentage <= 0) {
            speedometerPlaceholder.setVisibility(View.GONE);
            speedometerPlaceholder.setTranslationX(0);
            radarsPlaceholder.setVisibility(View.GONE);
            radarsPlaceholder.setTranslationX(0);
        } else {
            speedometerPlaceholder.setVisibility(View.VISIBLE);
            speedometerPlaceholder.setTranslationX((isRtl() ? 1 : -1) * AnimUtils.interpolate(speedometerPlaceholder.getWidth() * 2, percentage));
            radarsPlaceholder.setVisibility(View.VISIBLE);
            radarsPlaceholder.setTranslationX((isRtl() ? 1 : -1) * AnimUtils.interpolate(radarsPlaceholder.getWidth() * -2, percentage));
        }
    }

    /**
     * The bottom bar and sound control each run their own animation from their own stored
     * percentage, with the same target flag.
     */
    private void animateBottomBar(final boolean boolValue) {
        FragmentAnimator.animate(boolValue, navigationBottomBarPercentage, this, this::setBottomBarPercentage);
        FragmentAnimator.animate(boolValue, soundControlPercentage, this, this::setSoundControlPercentage);
    }

    /**
     * At 0 or below, the bar is GONE with its margin reset to 0. Otherwise its margin offset is
     * AnimUtils.interpolate of minus its height.
     */
    private void setBottomBarPercentage(final float percentage) {
        navigationBottomBarPercentage = percentage;
        if (percentage <= 0) {
            bottomBarContainer.setVisibility(View.GONE);
            ViewUtils.setMargin(bottomBarContainer, 0);
        } else {
            bottomBarContainer.setVisibility(View.VISIBLE);
            ViewUtils.setMarginOffset(bottomBarContainer, AnimUtils.interpolate(-bottomBarContainer.getHeight(), percentage));
        }
    }

    /**
     * The container is picked by current orientation, matching where onCreate placed the
     * SoundControl fragment.
     */
    private void setSoundControlPercentage(final float percentage) {
        soundControlPercentage = percentage;
        final ViewGroup soundControlContainer = !isLandscape() ? soundControlContainerPortrait : soundControlContainerLandscape;
        if (percentage <= 0) {
            soundControlContainer.setVisibility(View.INVISIBLE);
            soundControlContainer.setAlpha(0);
        } else {
            soundControlContainer.setVisibility(View.VISIBLE);
            soundControlContainer.setAlpha(percentage);
        }
    }

    private void animateTopComponents(final boolean boolValue) {
        FragmentAnimator.animate(boolValue, navigationTopComponentsPercentage, this, this::setTopComponentsPercentage);
    }

    private void setTopComponentsPercentage(final float percentage) {
        navigationTopComponentsPercentage = percentage;
        // The margin offset is clamped so the container never rises by more than its height minus
        // its top padding. With height 200 and padding 40, the offset stays at or above -160.
        final float topBarY = AnimUtils.interpolate(-topContainer.getHeight(), navigationTopComponentsPercentage);
        ViewUtils.setMarginOffset(topContainer, Math.max(-topContainer.getHeight() + topContainer.getPaddingTop(), (int) topBarY));
        if (percentage <= 0) {
            topContainer.setVisibility(View.INVISIBLE);
            topContainer.setTranslationY(0);
            // The distance placeholder is null-checked here and below, so the same setter works
            // with a layout that lacks it. The maneuvers placeholder is only touched inside that
            // check.
            if (maneuversDistancePlaceHolder != null) {
                maneuversDistancePlaceHolder.setVisibility(View.INVISIBLE);
                maneuversDistancePlaceHolder.setTranslationY(0);
                maneuversPlaceHolder.setVisibility(View.INVISIBLE);
                maneuversPlaceHolder.setTranslationY(0);
            }
            stopNavigationPlaceHolder.setVisibility(View.INVISIBLE);
            stopNavigationPlaceHolder.setTranslationX(0);
            stopNavigationPlaceHolder.setTranslationY(0);
            lanesPlaceHolder.setVisibility(View.GONE);
            lanesPlaceHolder.setTranslationY(0);
        } else {
            // Panels move by twice the container height when the distance placeholder exists and
            // by one height otherwise.
            final float panelsY = AnimUtils.interpolate(-(maneuversDistancePlaceHolder != null ? 2 : 1) * topContainer.getHeight(), navigationTopComponentsPercentage);
            topContainer.setVisibility(View.VISIBLE);
            topContainer.setTranslationY(panelsY);
            if (maneuversDistancePlaceHolder != null) {
                maneuversDistancePlaceHolder.setVisibility(View.VISIBLE);
                maneuversDistancePlaceHolder.setTranslationY(panelsY);
                maneuversPlaceHolder.setVisibility(View.VISIBLE);
                maneuversPlaceHolder.setTranslationY(panelsY);
            }
            lanesPlaceHolder.setVisibility(View.VISIBLE);
            lanesPlaceHolder.setTranslationY(panelsY);
            stopNavigationPlaceHolder.setVisibility(View.VISIBLE);
            // Only landscape slides the stop button horizontally, with the same RTL sign rule as
            // the map components; in portrait it only becomes visible.
            if (isLandscape()) {
                stopNavigationPlaceHolder.setTranslationX((isRtl() ? 1 : -1) * AnimUtils.interpolate(stopNavigationPlaceHolder.getWidth() * -2, percentage));
            }
        }
    }

    @Override
    public final void onFragmentResult(final Bundle result) {
        // Results are told apart by the ResultFragmentName entry, which holds the class name of
        // the fragment that returned.
        if (MoreOptionsFragment.class.getName().equals(result.getString("ResultFragmentName"))) {
            // Stopping from More Options dismisses the top, then shows the preloaded
            // stop-navigation ad.
            if (result.getBoolean("stop_navigation")) {
                this.dismissTop();
                advertisementService.show(AdvertisementService.AdTrigger.STOP_NAVIGATION);
            }
        } else if (GpsDisabledDialog.class.getName().equals(result.getString("ResultFragmentName"))) {
            // The flag is cleared whichever way the dialog closed. With gpsDisabledWarning true,
            // location settings open and navigation stays; otherwise child fragments and the top
            // are dismissed.
            this.gpsPopupShowing = false;
            if (result.getBoolean("gpsDisabledWarning", false)) {
                systemSettings.openLocationSettings();
            } else {
                fragmentNavigator.dismissChildren(this);
                this.dismissTop();
            }
        } else if (AddStopErrorDialog.class.getName().equals(result.get("ResultFragmentName"))) {
            // Tells the routing service that the add-stop error was acknowledged.
            routingService.onAddStopErrorAcknowledged();
        }
    }


    @Override
    public final void showMoreOptions() {
        // More Options opens only when the navigator reports this fragment on top.
        if (fragmentNavigator.isOnTop(this)) {
            showFragment(MoreOptionsFragment.class);
        }
    }

    @Override
    public final void openNearbyParking() {
        // With a stop already set, the navigation service switches to CHOOSE_STOP, otherwise to
        // QUICK_ROUTE, before the parking fragment opens.
        if (routingService.getStop() != null) {
            navigationService.setMode(NavigationService.Mode.CHOOSE_STOP, this);
        } else {
            navigationService.setMode(NavigationService.Mode.QUICK_ROUTE, this);
        }

        showFragment(NearbyParkingFragment.class);
    }

    @Override
    public final void onSkipWaypoint() {
        routingService.skipWaypoint();
    }

    @Override
    public final void onStopNavigation() {
        advertisementService.show(AdvertisementService.AdTrigger.STOP_NAVIGATION);
        dismissTop();
    }

    @Override
    public final void showRemoveStopWarning() {
        // With no stop there is nothing to confirm, so the top is dismissed at once. Otherwise a
        // dialog with the remove-stop title, message and a yes button is shown.
        if (routingService.getStop() == null) {
            dismissTop();
        } else {
            showFragment(ReturnCodeDialog.class, ReturnCodeDialog.createArgs(getString(R.string.remove_stop_warning_title), getString(R.string.remove_stop_warning_msg), getString(R.string.yes_btn_uppercase)));
        }
    }

    @Override
    public final void hideRouteWarning() {
        dismissTop();
    }

    @Override
    public final void showAddStopError(RoutingStateError.ErrorType code) {
        // GENERIC picks the generic add-stop strings, and every other error type gets the
        // same-stop strings, for both title and message.
        final String title = getString(code == RoutingStateError.ErrorType.GENERIC ? R.string.add_stop_error_title : R.string.add_same_stop_error_title);
        final String message = getString(code == RoutingStateError.ErrorType.GENERIC ? R.string.add_stop_error_msg : R.string.add_same_stop_error_msg);
        this.showFragment(AddStopErrorDialog.class, AddStopErrorDialog.createArgs(title, message));
    }

    /**
     * Combiner for map touches: it drops the touch event and passes on the current full-screen
     * flag.
     */
    private static Boolean latestFullScreen(final MotionEvent event, final Boolean isFullScreen) {
        return isFullScreen;
    }

    @Override public final int getLayoutId() {
        return R.layout.navigation_fragment;
    }

    @Override
    public final Observable<MapStyle> buildRouteRequest() {
        // Builds one map style from the defaults with navigation on and POI visibility set to
        // PEDESTRIAN or CAR by the routing options.
        return rx.internal.util.j.a(new MapStyle.Builder(MapStyleDefaults.get()).setNavigation(true)
                        .setPoiVisibility(routingService.getRoutingOptions().pedestrian ? MapStyle.PoiVisibility.PEDESTRIAN : MapStyle.PoiVisibility.CAR)
                        .build());
    }
}
