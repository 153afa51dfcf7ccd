/*
 * Checks ApkUpdater from start to finished download against a local HTTP server. Once a network
 * becomes available, the updater fetches the published version and size and stores them in
 * preferences, then downloads the APK into app storage while reporting progress. When the
 * advertised size or checksum disagrees with the served bytes, the download must end with an
 * error. Because the updater works asynchronously, the test fires the new connectivity callback
 * itself and polls the main looper. Order matters: start must run before the new callback is
 * picked out, and the mismatch checks reuse the published entry from the successful download.
 */
package com.sysator.common.services.apk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.sysator.app.App;
import com.sysator.common.services.NetworkMonitor;
import com.sysator.common.services.download.ConnectivityMonitor;
import com.sysator.common.services.http.HttpConfig;
import com.sysator.common.services.storage.AppFileStore;
import com.sysator.common.services.webapi.WebApiImpl;
import com.sysator.prefs.LongPreference;
import com.sysator.prefs.PreferenceStore;
import com.sysator.prefs.StringPreference;
import com.sysator.standin.ApkUpdateServer;
import com.sysator.standin.UrlDirectoryServer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
public class ApkUpdaterTest {
    private final UrlDirectoryServer directory = new UrlDirectoryServer();
    /**
     * ApkUpdateServer is built on the directory's server, so stopping that single server after
     * each test shuts down both.
     */
    private final ApkUpdateServer updates = new ApkUpdateServer(directory.server);

    /**
     * The constructor declares Exception because Java makes a constructor declare any checked
     * exception its field initializers can throw.
     */
    public ApkUpdaterTest() throws Exception {
    }

    @After
    public void stop() {
        directory.server.stop();
    }

    /** Job 3: update info is fetched and stored, the APK downloads with progress, and a size or CRC mismatch fails. */
    @Test
    public void updateInfoIsStoredAndTheApkDownloadsOrFailsOnMismatch() throws Exception {
        byte[] apk = new byte[300_000];
        // Multiplying by 31 and casting to byte gives a repeating pattern that is not constant, so
        // a truncated or reordered copy fails the array comparison below.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31);
        // Version "9.1" is published, while "9.0.3" is passed to the updater as the installed
        // version.
        updates.publish("9.1", apk);
        OkHttpClient http = new OkHttpClient();
        PreferenceStore prefs = new PreferenceStore("apk");
        StringPreference latest = prefs.stringPref("latest", "");
        // Size is built as a LongPreference on the store's own key-change stream so the test can
        // read it through valueChanges().
        LongPreference size = new LongPreference(prefs.keyChanges, prefs.preferences, "size");
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Callbacks registered before start are recorded so that only the updater's own callback
        // is triggered below.
        Set<ConnectivityManager.NetworkCallback> before = new HashSet<>(shadowOf(manager).getNetworkCallbacks());
        NetworkMonitor network = new NetworkMonitor(App.get());
        ApkUpdater updater = new ApkUpdater(network,
                new WebUpdateInfoSource(new WebApiImpl(new HttpConfig(http), directory.directoryUrl(), "u1", prefs.stringPref("dir", "")), new HttpConfig(http)),
                new ConnectivityMonitor(http), new AppFileStore(App.get()), prefs.stringPref("seen", ""), latest, size, "9.0.3");

        updater.start();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            // Calling onAvailable by hand stands for the network coming up, which is what makes
            // the updater check for an update.
            if (!before.contains(callback)) callback.onAvailable(ShadowNetwork.newInstance(7));
        }
        // Polling runs at most 200 rounds of 20 ms, about 4 s, and idles the main looper each
        // round so work posted there can finish.
        for (int i = 0; i < 200 && latest.get().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("9.1", latest.get());
        // The stored size must equal the 300,000 published bytes.
        assertEquals(apk.length, size.valueChanges().longValue());
        assertTrue(updater.isUpdateAvailable());

        List<DownloadProgress> progress = updater.downloadUpdate().test().awaitDone(10, TimeUnit.SECONDS).assertComplete().values();
        DownloadProgress last = progress.get(progress.size() - 1);
        // More than two events, the first below 1f, shows that progress arrives in steps and not
        // only as a single final report.
        assertTrue(progress.size() > 2 && progress.get(0).getPercentage() < 1f);
        assertEquals(1f, last.getPercentage(), 0f);
        assertNull(last.getError());
        assertArrayEquals(apk, Files.readAllBytes(new File(last.getApkPath()).toPath()));
        // the installer reaches the APK through the app's FileProvider
        Uri uri = FileProvider.getUriForFile(App.get(), App.get().getPackageName() + ".fileprovider", new File(last.getApkPath()));
        // The authority is the package name plus ".fileprovider", and the APK is mapped to
        // update.apk under the apk_updates path.
        assertEquals("content://com.melvolor.karta.gps.es.fileprovider/apk_updates/update.apk", uri.toString());
        try (InputStream in = App.get().getContentResolver().openInputStream(uri)) {
            assertEquals(apk.length, in.readAllBytes().length);
        }

        // The advertised length is one byte over the real 300,000, so the size check must fail.
        updates.advertise(apk.length + 1, 0);
        assertEquals(ErrorType.GENERIC, lastError(updater));
        // Republishing restores the correct entry, then the right length is advertised with a
        // checksum value the bytes don't have, so this failure can only come from that check.
        updates.publish("9.1", apk).advertise(apk.length, 12345);
        assertEquals(ErrorType.GENERIC, lastError(updater));
    }

    /**
     * A fresh download is started and the error of its last progress event is returned; completion
     * isn't asserted, and an empty event list would throw on the index.
     */
    private static ErrorType lastError(ApkUpdater updater) {
        List<DownloadProgress> progress = updater.downloadUpdate().test().awaitDone(10, TimeUnit.SECONDS).values();
        return progress.get(progress.size() - 1).getError();
    }
}
