/*
 * Runs the app's start sequence: license validation, optional onboarding, then the map and an
 * ordered list of startup tasks. startUp calls runStartup once. runStartup then takes a fast path
 * to finishLicense(true), stops at the license-required screen, or validates and loads the license
 * before finishLicense(false). finishLicense leads to showOnboarding, which either shows an
 * onboarding screen or goes on to checkLicense. checkLicense waits until the license store reports
 * loaded, then shows the map and runs the tasks one at a time; the flags are shared state exposed
 * as public fields.
 */
package com.sysator.common.services.startup;

import com.sysator.common.services.itinerary.NavigationController;
import com.sysator.common.services.render.LicenseStore;
import com.sysator.common.services.traffic.LicenseService;
import com.sysator.common.services.licensing.RxLicenseService;
import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.common.share.Navigator;
import com.sysator.common.share.StartupTask;
import com.sysator.config.AppConfig;
import com.sysator.prefs.AppSettings;
import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.ui.main.MapViewerFragment;
import com.sysator.ui.onboard.OnboardMapSelectorFragment;
import com.sysator.ui.onboard.OnboardSlidesFragment;
import com.sysator.f.flow.RxConversions;

import java.util.Collections;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StartupFlowController {


    protected final FragmentNavigator navigator;
    protected final NavigationController navigation;
    private final TaggingTarget tagger;
    private final Navigator quickActions;
    private final RxLicenseService userSettings;
    private final AppSettings onboardSettings;
    private final LicenseStore licenseStore;
    private final AppConfig mapState;
    private final LicenseService licenseService;
    private final StartupCheck startupTracker;
    private final List<StartupTask> startupSteps;
    /**
     * Mirrors the latest value from licenseStore.observeLoaded through the subscription made in
     * the constructor; checkLicense shows the map only once it is true.
     */
    private boolean licenseResolved = false;

    /**
     * True from the first startUp call until finishLicense or onStartupError clears it.
     */
    public boolean shouldShowSplash;
    public boolean startUpStarted;
    public boolean startupRequested;

    /**
     * Set by finishLicense; once it is true, a later startUp call repeats notifyStarted(true).
     */
    public boolean licenseChecked;

    public StartupFlowController(
            FragmentNavigator navigator, TaggingTarget tagging, NavigationController navigation,
            Navigator quickActions, RxLicenseService userSettings,
            AppSettings onboardSettings, LicenseStore licenseStore, AppConfig mapState, LicenseService licenseService, StartupCheck startupTracker, List<StartupTask> startupSteps) {
        startupRequested = false;
        licenseResolved = false;
        shouldShowSplash = false;
        startUpStarted = false;
        licenseChecked = false;
        this.navigator = navigator;
        this.navigation = navigation;
        this.tagger = tagging;
        this.quickActions = quickActions;
        this.userSettings = userSettings;
        this.onboardSettings = onboardSettings;
        this.licenseStore = licenseStore;
        this.mapState = mapState;
        this.licenseService = licenseService;
        this.startupTracker = startupTracker;
        this.startupSteps = startupSteps;

        // Kept subscribed for the controller's whole life so licenseResolved follows every loaded
        // value, not just the first.
        RxConversions.toV1(licenseStore.observeLoaded())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(licenseLoaded -> setLicenseResolved(licenseLoaded));
    }

    private void setLicenseResolved(Boolean licenseLoaded) {
        licenseResolved = licenseLoaded;
    }

    // entry point of the startup flow
    public final void startUp() {

        // The guard makes runStartup run at most once per controller, however often startUp is
        // called.
        if (!startUpStarted) {
            shouldShowSplash = true;
            runStartup();
            startUpStarted = true;
        }

        if (licenseChecked) {
            userSettings.notifyStarted(true);
        }
    }

    public final void runStartup() {

        // Onboarding counts as done when the config shows neither the map selector nor the slides,
        // or when the stored completed flag is true. With the selector on, slides off and
        // completed false, it is not done.
        final boolean onboardingDone = (!(mapState.getOnboard().isMapChooser()) && !(mapState.getOnboard().isTutorial())) || ((Boolean) onboardSettings.getOnboarding().isOnboardingDone().get());

        // When the user is licensed, the license is valid and onboarding is done, validation and
        // loading are skipped and notifyStarted gets true.
        if (userSettings.isLicensed() && licenseService.isValid() && onboardingDone) {
            finishLicense(true);
            return;
        }

        if (mapState.getAuthentication().isActivationCodeEnabled() && !userSettings.isLicensed()) {
            quickActions.noop();
            return;
        }

        // Otherwise the flow validates, lets recoverLicense decide on a failure, and loads the
        // license. It ends in onLicenseLoaded on success or onStartupError on any error.
        userSettings.syncLicenses()
                .onErrorResumeNext(throwable -> recoverLicense(throwable))
                .flatMap((rx.functions.Func1<Void, Single<Void>>) requires -> loadLicense(requires))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> onLicenseLoaded(done),
                        err -> onStartupError(err));
    }

    /**
     * A validation failure is ignored when the user is already licensed; otherwise the same
     * throwable is passed on and reaches onStartupError.
     */
    private Single recoverLicense(final Throwable throwable) {
        if (userSettings.isLicensed()) return Single.just((Object) null); else return Single.error(throwable);
    }

    private Single loadLicense(final Void requires) {
        return this.licenseService.load();
    }

    private void onLicenseLoaded(final Void done){
        finishLicense(false);
    }

    private void onStartupError(final Throwable throwable){
        shouldShowSplash = false;
        quickActions.openStartupError();
    }

    /**
     * withoutBoot is true only from runStartup's fast path, and both paths continue into
     * onboarding.
     */
    private void finishLicense(final boolean withoutBoot) {
        shouldShowSplash = false;
        userSettings.notifyStarted(withoutBoot);
        licenseChecked = true;
        showOnboarding();
    }

    public final void showOnboarding(){
        // Onboarding runs only when the config enables a screen and the stored flag is not
        // completed; the map selector takes precedence over the slides.
        if ((mapState.getOnboard().isMapChooser() || mapState.getOnboard().isTutorial()) && !((Boolean) onboardSettings.getOnboarding().isOnboardingDone().get())) {
            if (mapState.getOnboard().isMapChooser()){
                navigator.show(OnboardMapSelectorFragment.class, null, FragmentNavigator.ShowMode.DISMISS_EVERY_FRAGMENT);
            } else {
                navigator.show(OnboardSlidesFragment.class, OnboardSlidesFragment.createArguments(), FragmentNavigator.ShowMode.DISMISS_EVERY_FRAGMENT);
            }
        } else {
            checkLicense();
        }
    }

    private void checkLicense() {
        if (!licenseResolved) {
            // wait for the first positive value, then check again
            RxConversions.toV1(licenseStore.observeLoaded())
                    .filter(loaded -> loaded)
                    .first()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(passed -> onLicenseChecked(passed));
        } else {
            // startupRequested records that the map and the startup tasks have been started.
            startupRequested = true;
            showMap();

            navigation.isRunning();

            runSteps(startupSteps).subscribe();
        }
    }

    /**
     * The passed value is not used; checkLicense is simply entered again.
     */
    private void onLicenseChecked(final Boolean licensePassed) {
        checkLicense();
    }

    /**
     * Runs tasks one after another, handing each task's result to continueSteps; the error lambda
     * turns a failing task into false. With tasks A, B and C, A yielding false moves on to B, and
     * B yielding true releases C and ends with true. An empty list ends with false.
     */
    private Single<Boolean> runSteps(final List<StartupTask> steps){
        if (steps.isEmpty()) {
            return Single.just(false);
        }

        final StartupTask next = steps.get(0);
        // subList is a view of the caller's list, so that list must not change while the steps
        // run.
        final List<StartupTask> remaining = steps.size() == 1 ? Collections.<StartupTask>emptyList() : steps.subList(1, steps.size());

        return next.run(navigator)
                .onErrorReturn(error -> false)
                .flatMap((rx.functions.Func1<Boolean, Single<? extends Boolean>>) handled -> continueSteps(remaining, handled));
    }

    private Single continueSteps(final List<StartupTask> remaining, final Boolean startup) {
        // Only the tasks after the one that returned true are released; the task that stopped the
        // chain is not.
        if (startup) {
            for (StartupTask task : remaining) task.release(); // any task can decide to stop processing all the rest
            return Single.just(true);
        } else {
            return runSteps(remaining);
        }
    }

    /**
     * Dismisses every fragment, so the map becomes the only screen left.
     */
    protected void showMap() {
        navigator.show(MapViewerFragment.getFragmentClass(), null, FragmentNavigator.ShowMode.DISMISS_EVERY_FRAGMENT);
    }

    /**
     * Marks onboarding completed and goes straight to checkLicense, skipping showOnboarding; later
     * runStartup calls then treat onboarding as done.
     */
    public final void forceLicense() {
        onboardSettings.getOnboarding().isOnboardingDone().set(true);
        checkLicense();
    }
}
