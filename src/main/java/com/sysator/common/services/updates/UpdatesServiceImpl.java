/*
 * Runs two maintenance tasks, guaranteeing the license file and verifying package updates, each
 * either right away or through a named background job. Every public entry point wraps its work in
 * runner.run, and each task has a preference flag. Scheduling sets the flag and registers the job
 * with workManager, and the inline run boots through StartupController. Only a true result clears
 * the flag and cancels the job's unique work by name. The IfNeeded variants run inline only
 * while the flag is set, so a job left pending after an offline or failed attempt runs again on a
 * later call.
 */
package com.sysator.common.services.updates;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.AppServices;
import com.sysator.common.services.licensing.RxLicenseService;
import com.sysator.common.services.notification.ChannelManager;
import com.sysator.common.services.startup.StartupController;
import com.sysator.prefs.AppSettings.InesSettings;
import com.sysator.util.ViewUtils;
import com.sysator.f.flow.RxSchedulers;
import com.sysator.f.flow.queue.AsyncRunner;
import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;
import com.sysator.util.text.StringUtils;

import java.util.List;

import rx.Single;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class UpdatesServiceImpl implements UpdatesService {

    /**
     * Fixed id shared by showUpdatesNotification and cancelNotification, so a new notice replaces
     * the old one and a cancel removes it.
     */
    static final int UPDATES_NOTIFICATION_ID = 868538000;
    private final StartupController startupService;
    private final WorkManager workManager;
    private final Context context;
    private final InesSettings preferences;
    private final AppServices connectivity;
    /**
     * Consulted only for its cached GPU extension, which decides whether a license check is
     * attempted.
     */
    private final InesSettings gpuCache;
    private final RxLicenseService licenseUpdates;
    private final NotificationManager notificationManager;
    private final ChannelManager notificationHelper;
    private final AsyncRunner runner = new AsyncRunner("UpdatesService");
    private final Logger logger;

    public UpdatesServiceImpl(Context context, StartupController startupService, WorkManager workManager, InesSettings preferences,
                       AppServices connectivity, InesSettings gpuCache, RxLicenseService licenseService,
                       NotificationManager notificationManager,
                       ChannelManager iNotificationHelper) {
        LoggerFactory.Builder loggerBuilder = LoggerFactory.create(this);
        loggerBuilder.enabled = false;
        this.logger = loggerBuilder.build();
        this.context = context;
        this.startupService = startupService;
        this.workManager = workManager;
        this.preferences = preferences;
        this.connectivity = connectivity;
        this.gpuCache = gpuCache;
        this.licenseUpdates = licenseService;
        this.notificationManager = notificationManager;
        this.notificationHelper = iNotificationHelper;
    }

    @Override
    public Single<Boolean> guaranteeLicenseIfNeeded() {
        return runner.run(Single.defer(this::checkLicenseIfNeeded));
    }

    private Single<Boolean> checkLicenseIfNeeded() throws Exception {
        // With the flag cleared there is nothing pending, so the call returns true without
        // booting.
        if (preferences.getShouldGuaranteeLicense().valueChanges()) {
            logger.info("guaranteeLicense if needed (updating)");
            return guaranteeLicenseInline();
        } else {
            logger.info("guaranteeLicense if needed (not scheduled)");
            return Single.just(true);
        }
    }

    @Override
    public Single<Boolean> scheduleGuaranteeLicense() {
        return runner.run(Single.defer(this::scheduleGuaranteeLicenseJob));
    }
    
    private Single<Boolean> scheduleGuaranteeLicenseJob() throws Exception {
        logger.info("scheduleGuaranteeLicenseJob");
        // The flag is set before the inline attempt, so if that attempt fails or finds no
        // connectivity, the pending state remains for guaranteeLicenseIfNeeded.
        preferences.getShouldGuaranteeLicense().set(true);
        workManager.enqueueUniqueWork("GuaranteeLicenseJob", ExistingWorkPolicy.REPLACE, GuaranteeLicenseJob.buildRequest());
        return guaranteeLicenseInline();
    }

    private Single<Boolean> guaranteeLicenseInline() {
        logger.info("guaranteeLicenseFileInline");

        // Don't execute
        if (!connectivity.isConnected()) {
            logger.info("guaranteeLicenseFile, no connectivity");
            return Single.just(false);
        }

        // Only a true outcome clears the flag; false leaves the job in place.
        return bootAndCheckUpdates()
            .subscribeOn(Schedulers.io())
            .doOnSuccess(this::onGuaranteeLicenseResult);
    }

    private void onGuaranteeLicenseResult(Boolean success) {
        // A true result means boot worked and the license was present, needed no check, or the
        // check finished; any of these unschedules the job.
        if (success) {
            logger.info("unScheduleGuaranteeLicenseJob");
            preferences.getShouldGuaranteeLicense().set(false);
            workManager.cancelUniqueWork("GuaranteeLicenseJob");
        }
        logger.info("guaranteeLicenseFileInline done, success:%s", success);
    }

    private Single<Boolean> bootAndCheckUpdates() {
        // startupService is started before its result is requested. A failed boot makes
        // checkLicenseFile throw, and that error is routed through RxSchedulers.withErrorLog with
        // Boolean.FALSE.
        startupService.start();

        return startupService.getStartupResult()
            .map(UpdatesServiceImpl::extractBootResult)
            .flatMap(this::checkLicenseFile)
            .compose(RxSchedulers.orDefault(RxSchedulers.withErrorLog("Error checking for updates", Single.just(Boolean.FALSE))));
    }

    private static Boolean extractBootResult(StartupController.StartupResult result) {
        return result.ok;
    }

    private Single<Boolean> checkLicenseFile(Boolean success) {
        // Throwing turns a failed boot into an error for the handler set up in bootAndCheckUpdates
        // instead of a plain false.
        if (!success) {
            throw new RuntimeException("Boot failed");
        }

        // An already licensed install and one without a cached GPU both count as success, so the
        // job is not kept alive for them.
        if (licenseUpdates.isLicensed()) {
            logger.info("License file ok");
            return Single.just(true);
        }

        if (!StringUtils.isNotEmpty(gpuCache.getLastGpuExtension().get())) {
            logger.info("No cached GPU version");
            return Single.just(true);
        }

        logger.info("Starting license check");
        // Only this path contacts the license service; voidToTrue maps its Void result to true,
        // and logLicenseCheckDone sees its success or error.
        final Single<Void> licQueue = licenseUpdates.syncLicenses();
        Action1<rx.Notification<? extends Void>> licenseCheckAction = this::logLicenseCheckDone;
        return licQueue.doOnEach(licenseCheckAction)
            .map(UpdatesServiceImpl::voidToTrue)
            .subscribeOn(Schedulers.io());
    }

    private void logLicenseCheckDone(rx.Notification<? extends Void> notification) {
        logger.info("Starting license done");
    }

    private static Boolean voidToTrue(Void l) {
        return true;
    }

    @Override
    public Single<Boolean> scheduleVerifyUpdates(List<String> packages) {
        return runner.run(Single.defer(() -> scheduleVerifyUpdatesJob(packages)));
    }

    private Single<Boolean> scheduleVerifyUpdatesJob(List<String> packages) throws Exception {
        logger.info("scheduleVerifyUpdatesJob");
        preferences.getVerifyUpdates().set(true);
        // As with the license job, the flag is set and the job registered before the inline
        // attempt, so it stays pending until a run returns true.
        workManager.enqueueUniqueWork("VerifyUpdatesJob", ExistingWorkPolicy.REPLACE, VerifyUpdatesJob.buildRequest(packages));
        return verifyUpdatesInline(packages);
    }

    @Override
    public Single<Boolean> verifyUpdatesIfNeeded(List<String> packages) {
        return runner.run(Single.defer(() -> verifyUpdatesIfScheduled(packages)));
    }

    private Single<Boolean> verifyUpdatesIfScheduled(List<String> packages) throws Exception {
        if (preferences.getVerifyUpdates().valueChanges()) {
            logger.info("verifyUpdates if needed (updating)");
            return verifyUpdatesInline(packages);
        } else {
            logger.info("verifyUpdates if needed (not scheduled)");
            return Single.just(true);
        }
    }

    private Single<Boolean> verifyUpdatesInline(List<String> packages) {
        logger.info("verifyUpdatesInline");

        // Don't execute
        if (!connectivity.isConnected()) {
            logger.info("verifyUpdates, no connectivity");
            return Single.just(false);
        }

        // errorToFalse turns boot or verification errors into false, so the flag and job survive
        // them; a false boot also yields false in runVerifyUpdates.
        return bootAndCheckUpdates()
            .flatMap((Boolean boot) -> runVerifyUpdates(packages, boot))
            .onErrorReturn(UpdatesServiceImpl::errorToFalse)
            .subscribeOn(Schedulers.io())
            .doOnSuccess(this::onVerifyUpdatesResult);
    }

    private Single<Boolean> runVerifyUpdates(List<String> packages, Boolean status) {
        // A failed boot skips getDownloadPackages entirely.
        if (!status) return Single.just(false);
        // The getDownloadPackages result drives the notification, then booleanToTrue makes any completed
        // verification count as success, whether or not updates were found.
        return licenseUpdates.getDownloadPackages(packages)
                .doOnSuccess(this::showUpdatesNotification)
                .map(UpdatesServiceImpl::booleanToTrue);
    }

    private void showUpdatesNotification(Boolean hasUpdates) {
        logger.info("has updates: %s", hasUpdates);
        // Nothing is posted when there are no updates, and an earlier notice is left as it is.
        if (hasUpdates) {
             NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationHelper.createChannel(ChannelManager.ChannelType.UPDATES))
                     .setSmallIcon(notificationHelper.getIconResId());
             builder.setColor(ViewUtils.getThemeColor(context, notificationHelper.getAccentColor()));
             NotificationCompat.Builder contentBuilder = builder
                     .setContentTitle(context.getResources().getString(R.string.updates_notification_title))
                     .setContentText(context.getResources().getString(R.string.updates_notification_msg));
             // The intent is an ACTION_VIEW for a URI formed from the app's package name followed
             // by ://store/updates.
             contentBuilder.setContentIntent(notificationHelper.createPendingIntent(Intent.ACTION_VIEW, Uri.parse(context.getPackageName()+"://store/updates")));
             Notification notification = contentBuilder
                     .setAutoCancel(true)
                     .setStyle(new NotificationCompat.BigTextStyle()
                                               .bigText(context.getResources().getString(R.string.updates_notification_msg)))
                    .build();

             // Cancelling before notify keeps a single updates notification under the fixed id.
             notificationManager.cancel(UpdatesServiceImpl.UPDATES_NOTIFICATION_ID);
             notificationManager.notify(UpdatesServiceImpl.UPDATES_NOTIFICATION_ID, notification);
        }
    }

    private static Boolean booleanToTrue(Boolean bool) {
        return true;
    }

    /**
     * Every error maps to false, which onVerifyUpdatesResult treats as failure.
     */
    private static Boolean errorToFalse(Throwable error) {
        return false;
    }

    private void onVerifyUpdatesResult(Boolean success) {
        if (success) {
            logger.info("unScheduleVerifyUpdatesJob");
            preferences.getVerifyUpdates().set(false);
            workManager.cancelUniqueWork("VerifyUpdatesJob");
        }
        logger.info("verifyUpdatesInline done, success:%s", success);
    }

    @Override
    public void cancelNotification() {
        // Removes whatever showUpdatesNotification last posted, since both use the same id.
        notificationManager.cancel(UPDATES_NOTIFICATION_ID);
    }

}
