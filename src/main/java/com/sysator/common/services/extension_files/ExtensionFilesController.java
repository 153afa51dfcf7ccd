/*
 * The DownloadController of the expansion-file screen, over the expansion downloader's
 * DownloaderService (ExtensionFilesDownloaderService): it starts and stops the service, passes the
 * user's answers on as pause/continue requests, and turns the downloader's states and byte counts
 * into DownloadStates and percentages for its listeners. The expected files are the main expansion
 * file of DownloadConfig's version, saved in the downloader's directory.
 */
package com.sysator.common.services.extension_files;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.melvolor.karta.gps.es.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ExtensionFilesController implements DownloadController, DownloaderService.Listener {
    private final Context context;
    private final DownloadConfig config = new DownloadConfig();
    private final List<ProgressListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Last state reported by the downloader, or -1 before any state arrives. It is volatile so
     * that callers reading it on other threads see the latest write.
     */
    private volatile int status = -1;

    public ExtensionFilesController(Context context) {
        // Keeps the application context, so the controller does not hold on to the screen that
        // created it.
        this.context = context.getApplicationContext();
    }

    @Override
    public void startService(Context context) {
        try {
            DownloaderService.startDownloadServiceIfRequired(context, new Intent(), ExtensionFilesDownloaderService.class);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked NameNotFoundException is rethrown unchecked, because this method's
            // signature does not declare it.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void stopService(Context context) {
        ExtensionFilesDownloaderService.stopDownloadService();
    }

    @Override
    public void startDownload() {
        // Removing first means a repeated startDownload does not leave this controller registered
        // twice.
        DownloaderService.removeListener(this);
        DownloaderService.addListener(this);
        // When the file is already on disk, listeners get DONE at once, without waiting for the
        // service to report anything.
        if (isComplete()) onDownloadStateChanged(DownloaderService.STATE_COMPLETED);
    }

    @Override
    public void addListener(ProgressListener progressListener) {
        listeners.add(progressListener);
        // A listener added late is immediately told the last known state, so it does not wait for
        // the next change.
        if (status != -1) notifyState(progressListener, status);
    }

    @Override
    public void removeListener(ProgressListener progressListener) {
        listeners.remove(progressListener);
    }

    @Override
    public boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // With no active network the capabilities are null, which counts as not on Wi-Fi.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    @Override
    public void onPermissionGranted() {
        continueDownload();
    }

    @Override
    public void declineCellularDownload() {
        // Declining a cellular download does not cancel anything; it asks the running service to
        // pause.
        cancelDownload();
    }

    @Override
    public void allowCellularDownload() {
        continueDownload();
    }

    @Override
    public void retryDownload() {
        continueDownload();
    }

    @Override
    public boolean isDownloading() {
        return status == DownloaderService.STATE_DOWNLOADING;
    }

    @Override
    public void cancelDownload() {
        DownloaderService service = DownloaderService.runningService;
        // When no service is running there is nothing to pause, so the call does nothing.
        if (service != null) service.requestPauseDownload();
    }

    @Override
    public String resolveFileName(String fileName) {
        return new File(DownloaderService.saveDir(context), fileName).getPath();
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public boolean isComplete() {
        // With a single expected file, this is true exactly when that file exists as a regular
        // file in the save directory.
        return getMissingFiles().isEmpty();
    }

    @Override
    public List<String> getMissingFiles() {
        List<String> missing = new ArrayList<>();
        for (String name : fileNames()) {
            if (!new File(resolveFileName(name)).isFile()) missing.add(name);
        }
        return missing;
    }

    @Override
    public boolean isEnabled() {
        return config.enabled;
    }

    @Override
    public int getVersion() {
        return config.version;
    }

    @Override
    public List<String> getFilePaths() {
        List<String> paths = new ArrayList<>();
        for (String name : fileNames()) paths.add(resolveFileName(name));
        return paths;
    }

    @Override
    public void onDownloadStateChanged(int state) {
        // The state is stored before listeners are notified, so a listener added afterwards gets
        // the same state from addListener.
        status = state;
        for (ProgressListener listener : listeners) notifyState(listener, state);
    }

    @Override
    public void onDownloadProgress(long overallProgress, long overallTotal) {
        // The product is taken before dividing to keep integer precision: 512 of 2048 bytes gives
        // 25. A total of 0 gives 0 instead of dividing by zero.
        int percent = overallTotal > 0 ? (int) (overallProgress * 100 / overallTotal) : 0;
        for (ProgressListener listener : listeners) listener.onProgressChanged(percent);
    }

    private void continueDownload() {
        DownloaderService service = DownloaderService.runningService;
        // Continue, permission-granted and retry all resume the running service, or start one if
        // none is running.
        if (service != null) service.requestContinueDownload();
        else startService(context);
    }

    /** The main expansion file's name, as the Play store names it: main.<version>.<package>.obb. */
    private List<String> fileNames() {
        return Collections.singletonList("main." + config.version + "." + context.getPackageName() + ".obb");
    }

    private static void notifyState(ProgressListener listener, int state) {
        // Completed maps to DONE with no message. Failed maps to ASKING_FOR_RETRY with the
        // network-unavailable text. A requested pause maps to NORMAL with no message. Every other
        // state maps to NORMAL with the downloading text.
        switch (state) {
            case DownloaderService.STATE_COMPLETED:
                listener.onDownloadStateChanged(0, DownloadState.DONE);
                break;
            case DownloaderService.STATE_FAILED:
                listener.onDownloadStateChanged(R.string.state_paused_network_unavailable, DownloadState.ASKING_FOR_RETRY);
                break;
            case DownloaderService.STATE_PAUSED_BY_REQUEST:
                listener.onDownloadStateChanged(0, DownloadState.NORMAL);
                break;
            default:
                listener.onDownloadStateChanged(R.string.state_downloading, DownloadState.NORMAL);
        }
    }
}
