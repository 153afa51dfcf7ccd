/*
 * Subclass of the expansion downloader's DownloaderService that supplies three values through its
 * overrides: a public key string read from the app resources, a fixed salt array, and the class
 * name of ExtensionFilesAlarmReceiver. The static stopDownloadService stops whatever service the
 * inherited static field runningService holds, if there is one.
 */
package com.sysator.common.services.extension_files;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;

public class ExtensionFilesDownloaderService extends DownloaderService {

    private static final byte[] salt = new byte[]{0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    public static void stopDownloadService() {
        // The null check lets callers such as ExtensionFilesFragment.finishDownload call this
        // whether or not runningService is set.
        DownloaderService running = runningService;
        if (running != null) {
            running.stopSelf();
        }
    }

    @Override
    public final String getPublicKey() {
        return Application.d().getResources().getString(R.string.moca_android_developer_public_key);
    }

    @Override
    public final byte[] getSALT() {
        return salt;
    }

    @Override
    public final String getAlarmReceiverClassName() {
        return ExtensionFilesAlarmReceiver.class.getName();
    }
}
