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

import rx.Observable;
import rx.Subscriber;

public final class GpsEnabler implements GpsSettingsRequester {

    private final GpsController controller;
    private final PermissionManager settings;
    final Logger logger = LoggerFactory.of(this).build();

    public GpsEnabler(GpsController controller, PermissionManager settings) {
        this.controller = controller;
        this.settings = settings;
    }

    @Override
    public void ensureGpsEnabled(final Callback<Boolean> callback) {
        if (!controller.isGpsSupported()) {
            controller.observeLocationSettings()
                    .b(io.a.k.a_2.b())
                    .a(io.a.a.b.a_2.a())
                    .a(enabled -> onSettingsChecked(callback, enabled),
                            error -> onSettingsError(callback, error));
        } else {
            final Application application = Application.getInstance();
            final Api api = LocationServices.a;

            final Observable settingsFlow = Observable.a(new ApiClientConnector(application, api))
                    .a(rx.g.a_2.c())
                    .f(client -> checkLocationSettings((GoogleApiClient) client))
                    .a(rx.a.b.a_2.a())
                    .d(result -> handleResolution((LocationSettingsResult) result));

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
            Observable.a(wrapped, settingsFlow);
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
     * builder, and returns the result of a() on the pending check as the LocationSettingsResult.
     */
    private static LocationSettingsResult checkLocationSettings(final GoogleApiClient client) {
        final LocationRequest request = LocationRequest.a();
        request.a(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.a(1000L);
        request.c(1000L);

        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.a.add(request);
        builder.b = true;
        final LocationSettingsRequest settingsRequest = new LocationSettingsRequest(builder.a, builder.b, builder.c, null);

        return (LocationSettingsResult) LocationServices.d.checkLocationSettings(client, settingsRequest).a();
    }

    private Observable handleResolution(final LocationSettingsResult result) {
        // Only RESOLUTION_REQUIRED shows the resolution intent; every other status code, including
        // one where the settings are already met, yields FALSE.
        if (result.a.g == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            return rx.j.a(settings.startIntentSenderForResult(result.a.i.getIntentSender())
                    .c(GpsEnabler::toTrue)
                    .d(GpsEnabler::toFalse));
        }
        return rx.internal.util.j.a(Boolean.FALSE);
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
