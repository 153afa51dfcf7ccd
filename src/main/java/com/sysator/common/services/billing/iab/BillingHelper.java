/*
 * Holds one binding to the store's billing service: the context, the connection and the bound
 * service, and the flags BillingManager sets while setting up and disposing.
 */
package com.sysator.common.services.billing.iab;

import android.content.Context;

import com.android.vending.billing.IInAppBillingService;

public final class BillingHelper {
    public interface OnSetupFinishedListener {
        void onIabSetupFinished(OperationResult result);
    }

    public Context context;
    public HelperConnection serviceConnection;
    public IInAppBillingService service;
    public OnSetupFinishedListener pendingListener;
    public boolean setUpDone;
    public boolean disposed;
    public boolean debugLogging;
    final Runnable onDisconnected;

    public BillingHelper(Context context, Runnable onDisconnected) {
        this.context = context.getApplicationContext();
        this.onDisconnected = onDisconnected;
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }
}
