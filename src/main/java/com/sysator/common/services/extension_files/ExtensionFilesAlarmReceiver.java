/*
 * Receives a broadcast and passes its context and intent, together with the
 * ExtensionFilesDownloaderService class, to DownloaderService.startDownloadServiceIfRequired.
 * ExtensionFilesDownloaderService.getAlarmReceiverClassName() returns this receiver's class name,
 * which links the two classes.
 */
package com.sysator.common.services.extension_files;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class ExtensionFilesAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            DownloaderService.startDownloadServiceIfRequired(context, intent, ExtensionFilesDownloaderService.class);
        } catch (PackageManager.NameNotFoundException e) {
            // A PackageManager.NameNotFoundException from it is only printed, and the broadcast
            // then ends without any other handling.
            e.printStackTrace();
        }
    }
}
