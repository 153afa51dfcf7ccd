/*
 * Stand-in for the User Messaging Platform consent form (com.google.android.ump, not served on
 * Maven Central): it shows nothing and reports itself dismissed at once, with no error.
 */
package com.google.android.ump;

import android.app.Activity;

public final class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
