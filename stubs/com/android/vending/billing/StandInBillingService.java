/*
 * STAND-IN for the Play Store's billing service. It ANSWERS UNPAID: a buy request ends as cancelled
 * (response 1) and nothing is ever owned. Only test code may call setPaid(true); then a buy request
 * gives a buy intent and records the product as owned, as the store does once payment is taken.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public final class StandInBillingService extends Service {
    private static volatile boolean paid;
    private final ArrayList<String> owned = new ArrayList<>();

    /** For tests only: whether buy requests are paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            Bundle bundle = new Bundle();
            if (!paid) {
                bundle.putInt("RESPONSE_CODE", 1);
                return bundle;
            }
            synchronized (owned) {
                if (!owned.contains(sku)) owned.add(sku);
            }
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putParcelable("BUY_INTENT", PendingIntent.getBroadcast(StandInBillingService.this, 0,
                    new Intent("com.android.vending.billing.PURCHASE").setPackage(packageName), PendingIntent.FLAG_IMMUTABLE));
            return bundle;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            synchronized (owned) {
                bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned));
            }
            return bundle;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
