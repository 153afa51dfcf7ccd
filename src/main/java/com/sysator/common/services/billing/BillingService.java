/*
 * The app's in-app billing: setUp binds the device store's billing service and emits the session
 * through which purchases are made.
 */
package com.sysator.common.services.billing;

import android.content.Context;

import rx.Observable;

public interface BillingService {
    Observable<BillingResult> setUp(Context context);
}
