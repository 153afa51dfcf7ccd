/*
 * Opens other apps and system screens for the app: browser, dialer, e-mail, share sheet, store page
 * and settings. The Boolean answers say whether an app took the request.
 */
package com.sysator.common.share;

import android.net.Uri;

import com.sysator.common.services.location.SearchResult;

import java.util.Calendar;

import io.reactivex.Completable;

public interface SettingsNavigator {
    void openUrl(String url, SearchResult searchResult);

    void dial(String phone, SearchResult searchResult);

    void shareText(String text, SearchResult searchResult);

    boolean sendEmail(String recipient, String ccRecipient, String subject, CharSequence text);

    boolean sendEmail(String recipient, String ccRecipient, String subject, CharSequence text, Uri attachment);

    boolean openNotificationSettings();

    boolean openMarket(String appId);

    void openLocationSettings();

    Completable shareViaApps(String title, String subject, String text);

    void shareEta(String destination, Calendar arrivalDate);
}
