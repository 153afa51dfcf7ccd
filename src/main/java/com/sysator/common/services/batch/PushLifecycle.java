/*
 * Contract of the push SDK's start-up and of handing it the intents the app receives;
 * BatchPushManager implements it.
 */
package com.sysator.common.services.batch;

import android.app.Activity;
import android.content.Intent;

public interface PushLifecycle {

    void start();

    void onNewIntent(Activity activity, Intent intent);
}
