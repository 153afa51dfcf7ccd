/*
 * Stand-in for the User Messaging Platform entry point (com.google.android.ump, not served on
 * Maven Central), with only the members the app calls: one ConsentInformation per process, and a
 * form load that answers with a form only where the consent information has one available.
 */
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {
    private static final ConsentInformation information = new ConsentInformation();

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return information;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
                                       OnConsentFormLoadFailureListener failure) {
        if (information.isConsentFormAvailable()) {
            success.onConsentFormLoadSuccess(new ConsentForm());
        } else if (failure != null) {
            failure.onConsentFormLoadFailure(new FormError(1, "No available form can be built."));
        }
    }
}
