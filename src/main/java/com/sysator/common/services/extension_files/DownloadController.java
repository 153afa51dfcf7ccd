/*
 * Sets out the contract between the download screen and the code that runs the download. It covers
 * service lifecycle calls, the user's answers about permission, cellular data and retry, and
 * queries on status, completion and missing files. Implementations report back through
 * ProgressListener with a string resource id and a DownloadState. ExtensionFilesFragment treats an
 * id of zero as no text.
 */
package com.sysator.common.services.extension_files;

import android.content.Context;

import java.util.List;

public interface DownloadController {

    void startService(Context context);

    void stopService(Context context);

    void startDownload();

    void addListener(ProgressListener progressListener);

    void removeListener(ProgressListener progressListener);

    boolean isWifiConnected();

    void onPermissionGranted();

    void declineCellularDownload();

    void allowCellularDownload();

    void retryDownload();

    boolean isDownloading();

    void cancelDownload();

    String resolveFileName(String fileName);

    int getStatus();

    boolean isComplete();

    List<String> getMissingFiles();

    boolean isEnabled();

    int getVersion();

    List<String> getFilePaths();

    interface ProgressListener {
        void onDownloadStateChanged(int textResId, DownloadState state);
        void onProgressChanged(int progress);
    }

    enum DownloadState {
        NORMAL,
        ASKING_FOR_PERMISSION,
        ASKING_FOR_3G,
        ASKING_FOR_RETRY,
        ASKING_FOR_WIFI,
        FAILED_UNLICENSED,
        DONE
    }

    final class DownloadConfig {
        public final boolean enabled;
        public final int version;

        /**
         * The constructor is package-private and always sets enabled to true and version to the
         * same constant, so every instance holds identical values.
         */
        DownloadConfig() {
            enabled = true;
            version = 82526500;
        }
    }
}
