/*
 * Checks that location settings allow GPS and reports one Boolean through a callback. Without GPS
 * support, it subscribes to the controller's location-settings check and repeats the whole attempt
 * while that check says true and the controller is not locked. With GPS support, it connects a
 * GoogleApiClient through ApiClientConnector and checks settings for a high-accuracy request. Only
 * when the status is RESOLUTION_REQUIRED does it launch the resolution intent through
 * PermissionManager, mapping the result to true and an error to false.
 */
package com.sysator.common.services.gps;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.sysator.app.Application;
import com.sysator.common.base.Callback;
import com.sysator.common.services.location2.ApiClientConnector;
import com.sysator.common.share.PermissionManager;
import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import rx.Observable;
import rx.Subscriber;

public final class GpsEnabler implements GpsSettingsRequester {

    private final GpsController controller;
    private final PermissionManager settings;
    final Logger logger = LoggerFactory.create(this).build();

    public GpsEnabler(GpsController controller, PermissionManager settings) {
        this.controller = controller;
        this.settings = settings;
    }

    @Override
    public void ensureGpsEnabled(final Callback<Boolean> callback) {
        if (!controller.isGpsSupported()) {
            controller.observeLocationSettings()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(enabled -> onSettingsChecked(callback, enabled),
                            error -> onSettingsError(callback, error));
        } else {
            final Application application = Application.getInstance();
            final Api api = LocationServices.API;

            final Observable settingsFlow = Observable.unsafeCreate(new ApiClientConnector(application, api))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .map(client -> checkLocationSettings((GoogleApiClient) client))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .flatMap(result -> handleResolution((LocationSettingsResult) result));

            // Errors anywhere in the flow are logged and reported as false. A null callback is
            // allowed and simply gets nothing.
            final Subscriber<Boolean> wrapped = new Subscriber<Boolean>() {
                @Override
                public void onNext(Boolean value) {
                    deliver(value.booleanValue());
                }

                @Override
                public void onError(Throwable error) {
                    logger.error(error, "showPopupToTurnGpsOn");
                    deliver(false);
                }

                private void deliver(boolean value) {
                    if (callback != null) {
                        callback.onCallback(value);
                    }
                }

                @Override
                public void onCompleted() {
                }
            };
            settingsFlow.subscribe(wrapped);
        }
    }

    private void onSettingsChecked(final Callback<Boolean> callback, final Boolean enabled) throws Exception {
        // Re-enters ensureGpsEnabled while the check reports true and the controller is unlocked.
        // Any other outcome, including false, answers true.
        if (enabled && !controller.isLocked()) {
            ensureGpsEnabled(callback);
        } else if (callback != null) {
            callback.onCallback(true);
        }
    }

    /**
     * Any error from the settings check answers false; the error itself is dropped.
     */
    private static void onSettingsError(final Callback<Boolean> callback, final Throwable error) throws Exception {
        if (callback != null) {
            callback.onCallback(false);
        }
    }

    /**
     * Builds a request with high-accuracy priority and two 1000 ms values, adds it to the settings
     * builder, and returns the result of await() on the pending check as the LocationSettingsResult.
     */
    private static LocationSettingsResult checkLocationSettings(final GoogleApiClient client) {
        final LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(1000L);
        request.setFastestInterval(1000L);

        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(request);
        builder.setAlwaysShow(true);
        final LocationSettingsRequest settingsRequest = builder.build();

        return (LocationSettingsResult) LocationServices.SettingsApi.checkLocationSettings(client, settingsRequest).await();
    }

    private Observable handleResolution(final LocationSettingsResult result) {
        // Only RESOLUTION_REQUIRED shows the resolution intent; every other status code, including
        // one where the settings are already met, yields FALSE.
        if (result.getStatus().getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            return settings.startIntentSender(result.getStatus().getResolution().getIntentSender())
                    .map(GpsEnabler::toTrue)
                    .onErrorReturn(GpsEnabler::toFalse).toObservable();
        }
        return Observable.just(Boolean.FALSE);
    }

    /**
     * Any activity result, whatever its result code, counts as true.
     */
    private static Boolean toTrue(final PermissionManager.ActivityResult ignore) {
        return true;
    }

    private static Boolean toFalse(final Throwable ignore) {
        return false;
    }
}
