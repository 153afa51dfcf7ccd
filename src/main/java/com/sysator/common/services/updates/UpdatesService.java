/*
 * The two background maintenance tasks: guaranteeing the licence file and verifying package
 * updates, each run inline when pending or scheduled as a WorkManager job; and the updates notice.
 */
package com.sysator.common.services.updates;

import java.util.List;

import rx.Single;

public interface UpdatesService {
    Single<Boolean> guaranteeLicenseIfNeeded();

    Single<Boolean> scheduleGuaranteeLicense();

    Single<Boolean> scheduleVerifyUpdates(List<String> packages);

    Single<Boolean> verifyUpdatesIfNeeded(List<String> packages);

    void cancelNotification();
}
