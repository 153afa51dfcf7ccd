/*
 * Stand-in for Google Mobile Ads' MobileAds entry point (SDK 19 API), with only the members the
 * app calls. There is no SDK to start: initialize records that it ran, and the request
 * configuration (test device ids) is kept for the ads loaded later.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static boolean initialized;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static synchronized void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        initialized = true;
    }

    public static synchronized void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
