/*
 * Stand-in for the User Messaging Platform consent SDK's ConsentInformation
 * (com.google.android.ump:user-messaging-platform, not served on Maven Central), with only the
 * members the app calls. There is no consent server behind it: an update request succeeds and
 * records that no consent is required, so no form is available.
 */
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {
    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    private int status = UNKNOWN;

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        status = NOT_REQUIRED;
        success.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return status;
    }

    /** A form exists only where consent is required, which this stand-in never records. */
    public boolean isConsentFormAvailable() {
        return status == REQUIRED;
    }
}
