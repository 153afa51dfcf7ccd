/*
 * The ad-consent contract, written from its implementation PlayServicesSignIn and its caller
 * AboutLegalTermsFragment: whether consent was given (asking for it where a form applies), whether
 * the privacy options apply to the user, showing them, and clearing.
 */
package com.sysator.common.services.signin;

import android.app.Activity;

import com.sysator.ui.common.fragments.FragmentNavigator;

import rx.Single;

public interface AdsConsentManager {
    Single<Boolean> isSignedIn(FragmentNavigator fragmentNavigator);

    boolean isPrivacyOptionsRequired(Activity activity);

    void showPrivacyOptionsForm(Activity activity);

    void clear();
}
