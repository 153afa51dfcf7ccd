/*
 * Sets up the provider at startup. It passes WarmUpAction to kotlin.c.a_2.a, configures
 * ServiceConfig with kotlin.a.z.a and initializes AppHolder. Only when DelayUtils.isAvailable() is
 * false does it launch LoggerInitCoroutine.
 */
package com.sysator.activation.service;

import android.content.Context;

import java.util.Set;

import kotlinx.coroutines.bs;
import kotlinx.coroutines.j;

import com.sysator.mi9.json.provider.BaseProvider;
import com.sysator.mi9.json.provider.DelayUtils;
import com.sysator.mi9.appresources.AppHolder;

public abstract class BaseActivationService extends BaseProvider {
    @Override
    public final void initialize(Context context) {
        kotlin.c.a_2.a(WarmUpAction.INSTANCE);
        ServiceConfig.INSTANCE.configure((Set) kotlin.a.z.a);
        AppHolder holder = AppHolder.INSTANCE;
        // AppHolder.init runs before the availability check, so it happens on both paths.
        AppHolder.init(context);
        if (DelayUtils.isAvailable()) {
            return;
        }
        j.a(bs.a, null, new LoggerInitCoroutine(context, null), 3);
    }
}
