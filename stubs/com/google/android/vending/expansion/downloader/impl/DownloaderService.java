/*
 * REPLACEMENT for the Play APK-expansion downloader library's DownloaderService (no registry serves
 * it), with the members the app calls. It does not ask the Play licensing server for the file list
 * (the app's licensing stays refusing); it reads the list from the stand-in server whose address is
 * the setting filesUrl: GET filesUrl answers {"files":[{"name","url","size"}]}. Each file is
 * written to <saveDir>/<name>.part (the OBB directory, or <files>/obb where the device gives none)
 * and renamed when complete; a pause stops between chunks and
 * continuing asks the server for the rest with an HTTP Range header, so a paused download resumes.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DownloaderService extends Service {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int DOWNLOAD_REQUIRED = 2;

    public static final int STATE_DOWNLOADING = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_PAUSED_BY_REQUEST = 7;
    public static final int STATE_FAILED = 16;

    /** Setting: the stand-in server's file-list address; null means there is nothing to download. */
    public static volatile String filesUrl;
    /** The running service, while there is one. */
    public static volatile DownloaderService runningService;

    public interface Listener {
        void onDownloadStateChanged(int state);

        void onDownloadProgress(long overallProgress, long overallTotal);
    }

    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean paused;
    private volatile Thread worker;

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    public static void addListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Starts the service when there is a file list to fetch; the service's class must be in the manifest. */
    public static int startDownloadServiceIfRequired(Context context, Intent intent, Class<?> serviceClass)
            throws PackageManager.NameNotFoundException {
        context.getPackageManager().getServiceInfo(new ComponentName(context, serviceClass), 0);
        if (filesUrl == null) return NO_DOWNLOAD_REQUIRED;
        context.startService(new Intent(context, serviceClass));
        return DOWNLOAD_REQUIRED;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        runningService = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requestContinueDownload();
        return START_NOT_STICKY;
    }

    public synchronized void requestPauseDownload() {
        paused = true;
    }

    public synchronized void requestContinueDownload() {
        paused = false;
        if (worker == null) {
            worker = new Thread(this::downloadAll, "ExpansionDownloader");
            worker.start();
        }
    }

    @Override
    public void onDestroy() {
        paused = true;
        if (runningService == this) runningService = null;
        super.onDestroy();
    }

    /** Where the files are saved: the OBB directory, or <files>/obb when there is none. */
    public File saveDir() {
        return saveDir(this);
    }

    /** The same directory, for callers that hold only a context. */
    public static File saveDir(Context context) {
        File obb = context.getObbDir();
        File dir = obb != null ? obb : new File(context.getFilesDir(), "obb");
        dir.mkdirs();
        return dir;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void downloadAll() {
        int state = STATE_COMPLETED;
        try {
            JSONArray files = new JSONObject(read(filesUrl)).getJSONArray("files");
            long total = 0;
            for (int i = 0; i < files.length(); i++) total += files.getJSONObject(i).getLong("size");
            long done = 0;
            notifyState(STATE_DOWNLOADING);
            for (int i = 0; i < files.length() && done >= 0; i++) {
                JSONObject file = files.getJSONObject(i);
                done = download(file.getString("url"), file.getString("name"), file.getLong("size"), done, total);
            }
            if (done < 0) state = STATE_PAUSED_BY_REQUEST;
        } catch (Exception e) {
            state = STATE_FAILED;
        }
        // this worker is done before its end is told, so a continue request starts a new one
        synchronized (this) {
            worker = null;
        }
        notifyState(state);
    }

    /** Returns the overall bytes done after this file, or -1 when paused. */
    private long download(String url, String name, long size, long before, long total) throws IOException {
        File target = new File(saveDir(), name);
        if (target.length() == size) return before + size;
        File part = new File(saveDir(), name + ".part");
        long have = part.length();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (have > 0) connection.setRequestProperty("Range", "bytes=" + have + "-");
        try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(part, have > 0)) {
            if (have > 0 && connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("Server did not resume " + name);
            }
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
                have += read;
                for (Listener listener : listeners) listener.onDownloadProgress(before + have, total);
                if (paused) return -1;
            }
        } finally {
            connection.disconnect();
        }
        if (have != size || !part.renameTo(target)) throw new IOException("Incomplete " + name);
        return before + size;
    }

    private void notifyState(int state) {
        for (Listener listener : listeners) listener.onDownloadStateChanged(state);
    }

    private static String read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
