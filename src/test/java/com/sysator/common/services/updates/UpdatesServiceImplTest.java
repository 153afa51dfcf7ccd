/*
 * Runs UpdatesServiceImpl with a real WorkManager under Robolectric to check that the licence
 * guarantee and the update check are enqueued as unique work and run there. Its collaborators are
 * fixed: a startup controller that is ready at once, a licence proxy that refuses, an AppServices
 * proxy answering true to every call, and the app component's InesSettings in both settings slots.
 * Since WorkManager runs jobs on its own threads, the test polls WorkInfo by unique work name
 * while idling the main looper.
 */
package com.sysator.common.services.updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.sysator.app.AppComponent;
import com.sysator.app.Application;
import com.sysator.common.services.AppServices;
import com.sysator.common.services.licensing.LicenseService;
import com.sysator.common.services.licensing.RxLicenseAdapter;
import com.sysator.common.services.startup.StartupController;
import com.sysator.prefs.AppSettings.InesSettings;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class UpdatesServiceImplTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Boots at once. */
    private final StartupController startup = new StartupController() {
        // Resolves at once with an empty StartupResult.
        @Override public rx.Single<StartupResult> getStartupResult() { return rx.Single.just(new StartupResult()); }
        @Override public void init(Application app) { }
        @Override public boolean isReady() { return true; }
        @Override public void start() { }
    };

    /** A licence service as the refusing licensing library leaves it: no licence, server sync refused, no updates. */
    private final LicenseService refusing = (LicenseService) Proxy.newProxyInstance(LicenseService.class.getClassLoader(),
            new Class<?>[]{LicenseService.class}, (proxy, method, args) -> {
                // Any method beyond the three below throws, so an unexpected licence call fails
                // loudly.
                switch (method.getName()) {
                    case "isActive": return false;
                    case "syncLicenses": return Completable.error(new IllegalStateException("licence refused"));
                    case "getDownloadPackages": return Single.just(false);
                    default: throw new UnsupportedOperationException(method.getName());
                }
            });

    /** Online. */
    private final AppServices online = (AppServices) Proxy.newProxyInstance(AppServices.class.getClassLoader(),
            new Class<?>[]{AppServices.class}, (proxy, method, args) -> true);

    /** WorkManager is a process-wide singleton: leave it uninitialised for the other tests. */
    @After
    public void resetWorkManager() {
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
    }

    /**
     * Reads the WorkInfos of one unique work name; get blocks on the returned future.
     */
    private List<WorkInfo> work(String name) throws Exception {
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get();
    }

    /** Job 2: the licence guarantee and update check are scheduled in WorkManager and the guarantee job runs there. */
    @Test
    public void licenceGuaranteeAndUpdateCheckRunThroughWorkManager() throws Exception {
        // the jobs need a validated network (WorkManager's CONNECTED constraint)
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Attaches these capabilities to the active network, which the constraint check reads.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Initialised by hand before any getInstance call, so the service and the work helper
        // share this instance.
        WorkManager.initialize(context, new Configuration.Builder().setDefaultProcessName(context.getPackageName()).build());
        AppComponent component = Application.getComponent();
        InesSettings ines = component.appSettings.getInes();
        // A cached GPU extension, so the guarantee path does try the refused licence check.
        ines.getLastGpuExtension().set("GL_EXT");
        UpdatesServiceImpl service = new UpdatesServiceImpl(context, startup, WorkManager.getInstance(context), ines,
                online, ines, new RxLicenseAdapter(refusing),
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE), component.channels);
        // Installs this service on the shared component before any job runs.
        component.updates = service;

        // the refused licence check keeps the guarantee pending, and its job retries it
        assertFalse(service.scheduleGuaranteeLicense().toBlocking().value());
        assertTrue(ines.getShouldGuaranteeLicense().valueChanges());
        // Waits up to 200 rounds of 50 ms for one attempt to run and the job to return to
        // ENQUEUED, the state of work waiting to run again.
        for (int i = 0; i < 200 && (work("GuaranteeLicenseJob").get(0).getRunAttemptCount() == 0
                || work("GuaranteeLicenseJob").get(0).getState() != WorkInfo.State.ENQUEUED); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        WorkInfo guarantee = work("GuaranteeLicenseJob").get(0);
        // Exactly one attempt so far, with the job enqueued again for a later try.
        assertEquals(1, guarantee.getRunAttemptCount());
        assertEquals(WorkInfo.State.ENQUEUED, guarantee.getState());
        // The failed job leaves the guarantee flag set.
        assertTrue(ines.getShouldGuaranteeLicense().valueChanges());

        // with no GPU cached no licence check is tried; a finished update check (no updates while
        // unlicensed) clears its flag and ends its job
        ines.getLastGpuExtension().set("");
        // Scheduling for one package name answers true.
        assertTrue(service.scheduleVerifyUpdates(Collections.singletonList("map.m9")).toBlocking().value());
        // The verify flag is already off when scheduling returns.
        assertFalse(ines.getVerifyUpdates().valueChanges());
        // isFinished covers SUCCEEDED, FAILED and CANCELLED, so this waits for the job to end
        // either way.
        for (int i = 0; i < 200 && !work("VerifyUpdatesJob").get(0).getState().isFinished(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(work("VerifyUpdatesJob").get(0).getState().isFinished());
    }
}
