/*
 * A bound billing session: purchase asks the store for a buy intent for one in-app product, runs it
 * through the PermissionManager and reports whether the store then lists the product as owned.
 */
package com.sysator.common.services.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;

import com.sysator.common.services.billing.iab.BillingHelper;
import com.sysator.common.share.PermissionManager;

import java.util.ArrayList;

import rx.Single;
import rx.exceptions.Exceptions;

/**
 * It is a BillingResult, so the setup stream can emit it once the service is bound.
 */
public final class BillingSession implements BillingResult {
    private final BillingHelper helper;
    private final PermissionManager permissionManager;

    public BillingSession(BillingHelper helper, PermissionManager permissionManager) {
        this.helper = helper;
        this.permissionManager = permissionManager;
    }

    public Single<Boolean> purchase(String sku) {
        // defer asks for the buy intent on each subscription rather than when purchase() is
        // called, and a RemoteException thrown there errors the Single.
        return Single.defer(() -> {
            Bundle buy = helper.service.getBuyIntent(3, helper.context.getPackageName(), sku, "inapp", "");
            // Any non-zero response code gives false without ever showing the store's purchase
            // screen.
            if (buy.getInt("RESPONSE_CODE") != 0) {
                return Single.just(false);
            }
            PendingIntent intent = buy.getParcelable("BUY_INTENT");
            // The result is true only when the purchase screen returns RESULT_OK and the store
            // then lists the sku as owned; a cancelled purchase gives false.
            return permissionManager.startIntentSender(intent.getIntentSender())
                    .map(result -> result.resultCode == Activity.RESULT_OK && isOwned(sku));
        });
    }

    private boolean isOwned(String sku) {
        Bundle owned;
        try {
            // A null continuation token asks for the first page of owned items only.
            owned = helper.service.getPurchases(3, helper.context.getPackageName(), "inapp", null);
        } catch (RemoteException e) {
            // The exception is rethrown unchecked so that it can escape the map lambda and error
            // the Single.
            throw Exceptions.propagate(e);
        }
        ArrayList<String> skus = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        // A missing item list counts as not owned.
        return owned.getInt("RESPONSE_CODE") == 0 && skus != null && skus.contains(sku);
    }
}
