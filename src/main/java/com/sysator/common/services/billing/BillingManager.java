/*
 * Binds to the device store's in-app billing service and produces a BillingSession. setUp wraps
 * setUpHelper in a stream and queues it on an AsyncRunner named after BillingService. setUpHelper
 * builds a BillingHelper, ties dispose to the subscriber, stores a HelperConnection and binds.
 * onSetupFinished turns the bind result into a session or an error. checkConnected turns a
 * disconnect callback from the helper into an error.
 */
package com.sysator.common.services.billing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import com.sysator.common.services.billing.iab.BillingHelper;
import com.sysator.common.services.billing.iab.HelperConnection;
import com.sysator.common.services.billing.iab.OperationResult;
import com.sysator.common.share.PermissionManager;
import com.sysator.f.flow.queue.AsyncRunner;
import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;

import io.reactivex.FlowableTransformer;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public final class BillingManager implements BillingService {
    private final PermissionManager settings;
    private final Logger logger;
    private final AsyncRunner helper;

    public BillingManager(PermissionManager settings) {
        LoggerFactory.Builder loggerBuilder = LoggerFactory.create(this);
        // level 5 (WARN): a disabled logger still writes warnings and errors
        loggerBuilder.enabled = false;
        this.logger = loggerBuilder.build();
        this.helper = new AsyncRunner(BillingService.class.getSimpleName());
        this.settings = settings;
    }

    @Override
    public final Observable<BillingResult> setUp(Context context) {
        // setUpHelper runs only when the queued stream is subscribed, and each subscription builds
        // its own BillingHelper.
        Observable<BillingResult> created = Observable.create((Observable.OnSubscribe<BillingResult>) subscriber -> setUpHelper(context, subscriber));
        Observable<BillingResult> queued = helper.enqueue(created);
        FlowableTransformer<BillingResult, BillingResult> transformer = helper.queue.asFlowableTransformer();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(transformer, "transformer is null");
        return queued.compose(RxJavaInterop.toV1Transformer(transformer));
    }

    private void setUpHelper(Context context, Subscriber<? super BillingResult> subscriber) {
        BillingHelper billingHelper = new BillingHelper(context, () -> checkConnected(subscriber));
        billingHelper.checkNotDisposed();
        billingHelper.debugLogging = false;
        subscriber.add(Subscriptions.create(() -> dispose(billingHelper)));

        BillingHelper.OnSetupFinishedListener listener = (OperationResult result) -> onSetupFinished(subscriber, billingHelper, result);
        billingHelper.checkNotDisposed();
        if (billingHelper.setUpDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }

        // Stored before binding so that dispose can find the connection and unbind it later.
        billingHelper.serviceConnection = new HelperConnection(billingHelper, listener);

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // Queries first so an empty result can be reported through the same listener, with code 3,
        // without calling bindService.
        List<ResolveInfo> intentServices = billingHelper.context.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (intentServices != null && !intentServices.isEmpty()) {
            billingHelper.context.bindService(serviceIntent, billingHelper.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            listener.onIabSetupFinished(new OperationResult(3, "Billing service unavailable on device."));
        }

    }

    private static void checkConnected(Subscriber<? super BillingResult> subscriber) {
        // Passes the disconnect on only while the subscriber is subscribed; onSetupFinished uses
        // the same test.
        if (!subscriber.isUnsubscribed()) {
            subscriber.onError(new RuntimeException("Disconnected"));
        }
    }

    private void dispose(BillingHelper billingHelper) {
        logger.debug("disposing");
        try {
            billingHelper.setUpDone = false;
            // Unbinds only when a service was obtained. On Android, unbinding a connection that
            // was never bound throws IllegalArgumentException, and the catch below would just log
            // it.
            if (billingHelper.serviceConnection != null && billingHelper.context != null && billingHelper.service != null) {
                billingHelper.context.unbindService(billingHelper.serviceConnection);
            }
            // Dropping the context, connection, service and pending listener leaves the helper
            // holding no references once disposed.
            billingHelper.disposed = true;
            billingHelper.context = null;
            billingHelper.serviceConnection = null;
            billingHelper.service = null;
            billingHelper.pendingListener = null;
        } catch (Throwable throwable) {
            logger.error(throwable, "error disposing");
        }
    }

    private void onSetupFinished(Subscriber<? super BillingResult> subscriber, BillingHelper billingHelper, OperationResult result) {
        logger.debug("Setup finished, result = %s", result.message);
        if (!subscriber.isUnsubscribed()) {
            // Response 0 counts as success. Any other response becomes a RuntimeException carrying
            // the result message.
            boolean success = Boolean.valueOf(result.response == 0);
            if (success) {
                subscriber.onNext(new BillingSession(billingHelper, settings));
            } else {
                subscriber.onError(new RuntimeException(result.message));
            }

        }
    }
}
