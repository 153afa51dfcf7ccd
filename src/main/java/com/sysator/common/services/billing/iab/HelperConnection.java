/*
 * The service connection of a BillingHelper: on connect it keeps the billing service, checks that
 * in-app billing (API 3) is supported and reports the result to the setup listener; on disconnect
 * it drops the service and tells the helper's owner.
 */
package com.sysator.common.services.billing.iab;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

public final class HelperConnection implements ServiceConnection {
    private final BillingHelper helper;
    private final BillingHelper.OnSetupFinishedListener listener;

    public HelperConnection(BillingHelper helper, BillingHelper.OnSetupFinishedListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (helper.disposed) return;
        helper.service = IInAppBillingService.Stub.asInterface(binder);
        OperationResult result;
        try {
            int response = helper.service.isBillingSupported(3, helper.context.getPackageName(), "inapp");
            result = new OperationResult(response, response == 0 ? "Setup successful." : "Error checking for billing v3 support.");
        } catch (RemoteException e) {
            result = new OperationResult(-1001, "RemoteException while setting up in-app billing.");
        }
        helper.setUpDone = result.response == 0;
        listener.onIabSetupFinished(result);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.service = null;
        helper.onDisconnected.run();
    }
}
