/*
 * Runs two maintenance tasks, guaranteeing the license file and verifying package updates, each
 * either right away or through a named background job. Every public entry point wraps its work in
 * runner.run, and each task has a preference flag. Scheduling sets the flag and registers the job
 * with workManager, and the inline run boots through StartupController. Only a true result clears
 * the flag and calls workManager.a with the job name again. The IfNeeded variants run inline only
 * while the flag is set, so a job left pending after an offline or failed attempt runs again on a
 * later call.
 */
package com.sysator.common.services.updates;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.work.g_2;
import androidx.work.w;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.AppServices;
import com.sysator.common.services.licensing.RxLicenseService;
import com.sysator.common.services.notification.ChannelManager;
import com.sysator.common.services.settings.AppSettings;
import com.sysator.common.services.startup.StartupController;
import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.prefs.store.AppPreferences;
import com.sysator.util.ViewUtils;
import com.sysator.f.flow.RxSchedulers;
import com.sysator.f.flow.queue.AsyncRunner;
import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;

import java.util.List;

import rx.internal.a.bk;
import rx.internal.util.k;
import rx.j;
import rx.j$5;
import rx.j$6;

public final class UpdatesServiceImpl implements UpdatesService {

    /**
     * Fixed id shared by showUpdatesNotification and cancelNotification, so a new notice replaces
     * the old one and a cancel removes it.
     */
    static final int UPDATES_NOTIFICATION_ID = 868538000;
    private final StartupController startupService;
    private final w workManager;
    private final Context context;
    private final AppPreferences preferences;
    private final AppServices connectivity;
    /**
     * Consulted only for hasCachedGpu, which decides whether a license check is attempted.
     */
    private final AppSettings gpuCache;
    private final RxLicenseService licenseUpdates;
    private final TaggingTarget intentFactory;
    private final NotificationManager notificationManager;
    private final ChannelManager notificationHelper;
    private final AsyncRunner runner = new AsyncRunner("UpdatesService");
    private final Logger logger;

    public UpdatesServiceImpl(Context context, StartupController startupService, w workManager, AppPreferences preferences,
                       AppServices connectivity, AppSettings gpuCache, RxLicenseService licenseService,
                       TaggingTarget intentFactory, NotificationManager notificationManager,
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
        this.intentFactory = intentFactory;
        this.notificationManager = notificationManager;
        this.notificationHelper = iNotificationHelper;
    }

    @Override
    public j<Boolean> guaranteeLicenseIfNeeded() {
        return runner.run(j.b(this::checkLicenseIfNeeded));
    }

    private j<Boolean> checkLicenseIfNeeded() throws Exception {
        // With the flag cleared there is nothing pending, so the call returns true without
        // booting.
        if (preferences.getShouldGuaranteeLicense().get()) {
            logger.info("guaranteeLicense if needed (updating)");
            return guaranteeLicenseInline();
        } else {
            logger.info("guaranteeLicense if needed (not scheduled)");
            return k.a(true);
        }
    }

    @Override
    public j<Boolean> scheduleGuaranteeLicense() {
        return runner.run(j.b(this::scheduleGuaranteeLicenseJob));
    }
    
    private j<Boolean> scheduleGuaranteeLicenseJob() throws Exception {
        logger.info("scheduleGuaranteeLicenseJob");
        // The flag is set before the inline attempt, so if that attempt fails or finds no
        // connectivity, the pending state remains for guaranteeLicenseIfNeeded.
        preferences.getShouldGuaranteeLicense().set(true);
        workManager.a("GuaranteeLicenseJob", g_2.REPLACE, GuaranteeLicenseJob.buildRequest());
        return guaranteeLicenseInline();
    }

    private j<Boolean> guaranteeLicenseInline() {
        logger.info("guaranteeLicenseFileInline");

        // Don't execute
        if (!connectivity.isOnline()) {
            logger.info("guaranteeLicenseFile, no connectivity");
            return k.a(false);
        }

        // Only a true outcome clears the flag; false leaves the job in place.
        return bootAndCheckUpdates()
            .b(rx.g.a_2.c())
            .b(this::onGuaranteeLicenseResult);
    }

    private void onGuaranteeLicenseResult(Boolean success) {
        // A true result means boot worked and the license was present, needed no check, or the
        // check finished; any of these unschedules the job.
        if (success) {
            logger.info("unScheduleGuaranteeLicenseJob");
            preferences.getShouldGuaranteeLicense().set(false);
            workManager.a("GuaranteeLicenseJob");
        }
        logger.info("guaranteeLicenseFileInline done, success:%s", success);
    }

    private j<Boolean> bootAndCheckUpdates() {
        // startupService is started before its result is requested. A failed boot makes
        // checkLicenseFile throw, and that error is routed through RxSchedulers.withErrorLog with
        // Boolean.FALSE.
        startupService.start();

        return startupService.getStartupResult()
            .c(UpdatesServiceImpl::extractBootResult)
            .a(this::checkLicenseFile)
            .a(RxSchedulers.orDefault(RxSchedulers.withErrorLog("Error checking for updates", rx.internal.util.j.a(Boolean.FALSE))));
    }

    private static Boolean extractBootResult(StartupController.StartupResult result) {
        return result.success;
    }

    private j<Boolean> checkLicenseFile(Boolean success) {
        // Throwing turns a failed boot into an error for the handler set up in bootAndCheckUpdates
        // instead of a plain false.
        if (!success) {
            throw new RuntimeException("Boot failed");
        }

        // An already licensed install and one without a cached GPU both count as success, so the
        // job is not kept alive for them.
        if (licenseUpdates.isLicensed()) {
            logger.info("License file ok");
            return k.a(true);
        }

        if (!gpuCache.hasCachedGpu()) {
            logger.info("No cached GPU version");
            return k.a(true);
        }

        logger.info("Starting license check");
        // Only this path contacts the license service; voidToTrue maps its Void result to true,
        // and logLicenseCheckDone is handed to both j$5 and j$6.
        final j<Void> licQueue = licenseUpdates.checkLicense();
        rx.c.b_2<rx.e_2> licenseCheckAction = this::logLicenseCheckDone;
        return j.a(new bk<>(licQueue, new j$5(licQueue, licenseCheckAction), new j$6(licQueue, licenseCheckAction)))
            .c(UpdatesServiceImpl::voidToTrue)
            .b(rx.g.a_2.c());
    }

    private void logLicenseCheckDone(rx.e_2 notification) {
        logger.info("Starting license done");
    }

    private static Boolean voidToTrue(Void l) {
        return true;
    }

    @Override
    public j<Boolean> scheduleVerifyUpdates(List<String> packages) {
        return runner.run(j.b(() -> scheduleVerifyUpdatesJob(packages)));
    }

    private j<Boolean> scheduleVerifyUpdatesJob(List<String> packages) throws Exception {
        logger.info("scheduleVerifyUpdatesJob");
        preferences.getVerifyUpdates().set(true);
        // As with the license job, the flag is set and the job registered before the inline
        // attempt, so it stays pending until a run returns true.
        workManager.a("VerifyUpdatesJob", g_2.REPLACE, VerifyUpdatesJob.buildRequest(packages));
        return verifyUpdatesInline(packages);
    }

    @Override
    public j<Boolean> verifyUpdatesIfNeeded(List<String> packages) {
        return runner.run(j.b(() -> verifyUpdatesIfScheduled(packages)));
    }

    private j<Boolean> verifyUpdatesIfScheduled(List<String> packages) throws Exception {
        if (preferences.getVerifyUpdates().get()) {
            logger.info("verifyUpdates if needed (updating)");
            return verifyUpdatesInline(packages);
        } else {
            logger.info("verifyUpdates if needed (not scheduled)");
            return k.a(true);
        }
    }

    private j<Boolean> verifyUpdatesInline(List<String> packages) {
        logger.info("verifyUpdatesInline");

        // Don't execute
        if (!connectivity.isOnline()) {
            logger.info("verifyUpdates, no connectivity");
            return k.a(false);
        }

        // errorToFalse turns boot or verification errors into false, so the flag and job survive
        // them; a false boot also yields false in runVerifyUpdates.
        return bootAndCheckUpdates()
            .a((Boolean boot) -> runVerifyUpdates(packages, boot))
            .d(UpdatesServiceImpl::errorToFalse)
            .b(rx.g.a_2.c())
            .b(this::onVerifyUpdatesResult);
    }

    private j<Boolean> runVerifyUpdates(List<String> packages, Boolean status) {
        // A failed boot skips verifyFiles entirely.
        if (!status) return k.a(false);
        // The verifyFiles result drives the notification, then booleanToTrue makes any completed
        // verification count as success, whether or not updates were found.
        return j.a(licenseUpdates.verifyFiles(packages))
                .b(this::showUpdatesNotification)
                .f(UpdatesServiceImpl::booleanToTrue)
                .b();
    }

    private void showUpdatesNotification(Boolean hasUpdates) {
        logger.info("has updates: %s", hasUpdates);
        // Nothing is posted when there are no updates, and an earlier notice is left as it is.
        if (hasUpdates) {
             androidx.core.app.h.e_2 builder = new androidx.core.app.h.e_2(context, intentFactory.channelId(ChannelManager.ChannelType.UPDATES))
                     .a(intentFactory.smallIcon());
             builder.D = ViewUtils.getThemeColor(context, intentFactory.accentColor());
             androidx.core.app.h.e_2 contentBuilder = builder
                     .a(context.getResources().getString(R.string.updates_notification_title))
                     .b(context.getResources().getString(R.string.updates_notification_msg));
             // The intent is an ACTION_VIEW for a URI formed from the app's package name followed
             // by ://store/updates.
             contentBuilder.f = intentFactory.createIntent(Intent.ACTION_VIEW, Uri.parse(context.getPackageName()+"://store/updates"));
             Notification notification = contentBuilder
                     .b(true)
                     .a(new androidx.core.app.h.c_2()
                                               .b(context.getResources().getString(R.string.updates_notification_msg)))
                    .b();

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
            workManager.a("VerifyUpdatesJob");
        }
        logger.info("verifyUpdatesInline done, success:%s", success);
    }

    @Override
    public void cancelNotification() {
        // Removes whatever showUpdatesNotification last posted, since both use the same id.
        notificationManager.cancel(UPDATES_NOTIFICATION_ID);
    }

}
