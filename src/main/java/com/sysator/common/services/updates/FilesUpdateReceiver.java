/*
 * Broadcast receiver that holds an injectable UpdatesService and a logger built with logging
 * turned off; onReceive takes no action, so every broadcast it gets is ignored.
 */
package com.sysator.common.services.updates;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;

import javax.inject.Inject;

public class FilesUpdateReceiver extends BroadcastReceiver {

    @Inject UpdatesService updatesService;
    private final Logger logger;

    public FilesUpdateReceiver() {
        LoggerFactory.Builder loggerBuilder = LoggerFactory.create(this);
        loggerBuilder.enabled = false;
        logger = loggerBuilder.build();
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
    }

}
