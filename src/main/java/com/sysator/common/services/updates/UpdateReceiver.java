/*
 * On each broadcast, injects its dependencies and asks UpdatesService to schedule the license
 * guarantee. It keeps the broadcast pending while that runs and passes the PendingResult's finish
 * along with the result stream.
 */
package com.sysator.common.services.updates;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysator.app.Application;
import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;

import javax.inject.Inject;

import rx.Single;

public class UpdateReceiver extends BroadcastReceiver {

    @Inject public UpdatesService updatesService;
    private final Logger logger;

    public UpdateReceiver() {
        LoggerFactory.Builder loggerBuilder = LoggerFactory.create(this);
        loggerBuilder.enabled = false;
        logger = loggerBuilder.build();
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Field injection must come first; updatesService is null until inject runs.
        Application.getComponent().inject(this);

        logger.info("onReceive");
        // goAsync lets onReceive return while work continues, and the PendingResult must be
        // finished or the broadcast stays pending.
        final PendingResult pr = goAsync();
        Single<Boolean> licensed = updatesService.scheduleGuaranteeLicense();
        licensed.doAfterTerminate(pr::finish).subscribe();

    }

}
